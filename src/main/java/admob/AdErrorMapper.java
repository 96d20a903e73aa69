/*
 * Translates AdMob failures into the app's error types: load codes arrive as numeric strings and
 * select an SdkErrorCode, while show codes select an AdErrorCode with the SDK message kept.
 */
package admob;

import com.google.android.gms.ads.LoadAdError;

import errors.AdErrorCode;
import errors.AdErrorInfo;
import errors.ErrorReason;
import errors.SdkErrorCode;

public class AdErrorMapper {

    public AdErrorInfo mapLoadError(String responseCode, LoadAdError error) {

        SdkErrorCode errorType = SdkErrorCode.OTHER;

        // A null code yields OTHER with no response code attached, only the SDK message.
        if (responseCode == null) {
            return new AdErrorInfo(errorType, error.getMessage(), null, null);
        }

        // Integer.parseInt throws NumberFormatException on non-numeric text; a numeric code
        // outside 0–3, such as "9", keeps OTHER but still carries the code string.
        switch (Integer.parseInt(responseCode)) {
            case 0:
                errorType = SdkErrorCode.SDK_INTERNAL_ERROR;
                break;
            case 1:
                errorType = SdkErrorCode.SDK_INVALID_REQUEST;
                break;
            case 2:
                errorType = SdkErrorCode.SDK_NETWORK_ERROR;
                break;
            case 3:
                errorType = SdkErrorCode.NO_FILL;
                break;
        }
        return new AdErrorInfo(errorType, error.getMessage(), responseCode, null);
    }

    public ErrorReason mapShowError(int errorCode, String message) {
        // Only show code 0 becomes AD_INCOMPLETE; any other code, for example 1, becomes OTHER.
        switch (errorCode) {
            case 0:
                return new ErrorReason(AdErrorCode.AD_INCOMPLETE, message);
            default:
                return new ErrorReason(AdErrorCode.OTHER, message);
        }
    }
}
