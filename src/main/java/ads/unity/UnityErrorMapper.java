/*
 * Converts Unity Ads load and show error names, given as strings, into the app's error types. Each
 * method matches the string against the SDK enum's names before calling valueOf. Unknown or null
 * strings fall back to an OTHER code, and the message is kept in every case.
 */
package ads.unity;

import com.unity3d.ads.UnityAds;

import errors.AdErrorCode;
import errors.AdErrorInfo;
import errors.ErrorReason;
import errors.SdkErrorCode;

public class UnityErrorMapper {

    /**
     * A null code gives OTHER with only the message. Matched or unmatched codes use the
     * four-argument form, which also keeps the raw string.
     */
    public AdErrorInfo mapLoadError(String loadError, String errorMessage) {
        if (loadError == null) {
            return new AdErrorInfo(SdkErrorCode.OTHER, errorMessage);
        }

        // Matching by name first keeps valueOf from throwing on an unknown string, which then
        // falls through to OTHER.
        for (UnityAds.UnityAdsLoadError err: UnityAds.UnityAdsLoadError.values()) {
            if (err.name().equals(loadError)) {
                SdkErrorCode errorCode;

                UnityAds.UnityAdsLoadError error = UnityAds.UnityAdsLoadError.valueOf(loadError);
                switch (error) {
                    case INVALID_ARGUMENT:
                        errorCode = SdkErrorCode.SDK_INVALID_REQUEST;
                        break;
                    case NO_FILL:
                        errorCode = SdkErrorCode.NO_FILL;
                        break;
                    case TIMEOUT:
                        errorCode = SdkErrorCode.TIMEOUT;
                        break;
                    case INITIALIZE_FAILED:
                        errorCode = SdkErrorCode.SDK_NOT_INITIALIZED;
                        break;
                    case INTERNAL_ERROR:
                       // The check is case-sensitive: an INTERNAL_ERROR with "Placement not ready"
                       // becomes NO_FILL, while "Not Ready" stays SDK_INTERNAL_ERROR.
                       if (errorMessage != null && errorMessage.contains("not ready")) {
                           errorCode = SdkErrorCode.NO_FILL;
                       } else {
                           errorCode = SdkErrorCode.SDK_INTERNAL_ERROR;
                       }
                       break;
                    default:
                        errorCode = SdkErrorCode.OTHER;
                }

                return new AdErrorInfo(errorCode, errorMessage, loadError, null);
            }
        }

        return new AdErrorInfo(SdkErrorCode.OTHER, errorMessage, loadError, null);
    }

    /**
     * Show errors map only NOT_READY and INVALID_ARGUMENT to specific codes, and the raw error
     * string is not kept in the ErrorReason.
     */
    public ErrorReason mapShowError(String showError, String errorMessage) {
        if (showError == null) {
            return new ErrorReason(AdErrorCode.OTHER, errorMessage);
        }

        for (UnityAds.UnityAdsShowError err: UnityAds.UnityAdsShowError.values()) {
            if (err.name().equals(showError)) {
                AdErrorCode errorCode;

                UnityAds.UnityAdsShowError error = UnityAds.UnityAdsShowError.valueOf(showError);
                switch (error) {
                    case NOT_READY:
                        errorCode = AdErrorCode.AD_NOT_READY;
                        break;
                    case INVALID_ARGUMENT:
                        errorCode = AdErrorCode.AD_INCOMPLETE;
                        break;
                    default:
                        errorCode = AdErrorCode.OTHER;
                }

                return new ErrorReason(errorCode, errorMessage);
            }
        }

        return new ErrorReason(AdErrorCode.OTHER, errorMessage);
    }

}
