/*
 * Turns Smaato error enum names into the app's error types. mapBannerError gives load failures an
 * SdkErrorCode, and mapBannerExpiry gives display-time errors an AdErrorCode that marks expiry.
 * Both resolve the name with BannerError.valueOf, which throws IllegalArgumentException for a name
 * that is not a BannerError constant.
 */
package ads.smaato;

import com.smaato.sdk.banner.widget.BannerError;

import errors.AdErrorCode;
import errors.AdErrorInfo;
import errors.ErrorReason;
import errors.SdkErrorCode;

public class SmaatoErrorMapper {

    public AdErrorInfo mapBannerError(String errorCode) {

        SdkErrorCode adError = SdkErrorCode.OTHER;
        // A null code is the only input that skips valueOf; it yields OTHER with an explanatory
        // message instead of an exception.
        if (errorCode == null) {
            return new AdErrorInfo(adError, "No error code was given. Check if problem in SDK integration");
        }
        BannerError smaatoError = BannerError.valueOf(errorCode);
        switch (smaatoError) {
            case NO_AD_AVAILABLE:
                adError = SdkErrorCode.NO_FILL;
                break;

            case INVALID_REQUEST:
                adError = SdkErrorCode.SDK_INVALID_REQUEST;
                break;

            case NETWORK_ERROR:
                adError = SdkErrorCode.SDK_NETWORK_ERROR;
                break;

            case INTERNAL_ERROR:
                adError = SdkErrorCode.SDK_INTERNAL_ERROR;
                break;

            // An expired creative counts as a timeout, so "CREATIVE_RESOURCE_EXPIRED" gives
            // SDK_TIMEOUT.
            case CREATIVE_RESOURCE_EXPIRED:
                adError = SdkErrorCode.SDK_TIMEOUT;
                break;

            case AD_UNLOADED:
            default:
                break; //OTHER
        }
        // The original name travels with the mapped code, so callers can still see which SDK
        // constant was reported.
        return new AdErrorInfo(adError, null, errorCode, null);
    }

    public ErrorReason mapBannerExpiry(String errorCode, String errorMessage) {
        // No null check here; valueOf throws NullPointerException for a null code.
        BannerError smaatoError = BannerError.valueOf(errorCode);
        AdErrorCode adError = AdErrorCode.OTHER;

        // Only CREATIVE_RESOURCE_EXPIRED and AD_UNLOADED become AD_EXPIRED; every other constant
        // stays OTHER, and errorMessage is passed through unchanged.
        switch (smaatoError) {
            case CREATIVE_RESOURCE_EXPIRED:
            case AD_UNLOADED:
                adError = AdErrorCode.AD_EXPIRED;
                break;

            case NO_AD_AVAILABLE:
            case INVALID_REQUEST:
            case NETWORK_ERROR:
            case INTERNAL_ERROR:
            default:
                break; //OTHER
        }
        return new ErrorReason(adError, errorMessage);
    }
}
