package adapters.inmobi;

import com.inmobi.ads.InMobiAdRequestStatus;

import errors.AdErrorInfo;
import errors.SdkErrorCode;

/**
 * Maps InMobi error states to {@link AdErrorInfo}
 */
public class InMobiStatusMapper {

    /**
     * Maps InMobi error states to {@link AdErrorInfo}
     *
     * @param errorCode    state string
     * @param errorMessage debug message to be decorate the final {@link AdErrorInfo} result
     * @return created {@link AdErrorInfo} for given error states
     */
    public AdErrorInfo mapErrorStatus(String errorCode, String errorMessage) {
        // Null codes and status codes not listed below map to OTHER.
        SdkErrorCode sdkErrorCode = SdkErrorCode.OTHER;

        if (errorCode == null) {
            return new AdErrorInfo(sdkErrorCode, errorMessage);
        }

        // valueOf throws IllegalArgumentException for a string that names no InMobi status code.
        InMobiAdRequestStatus.StatusCode errorCodeInmobi = InMobiAdRequestStatus.StatusCode.valueOf(errorCode);

        switch (errorCodeInmobi) {
            case NO_FILL:
                sdkErrorCode = SdkErrorCode.NO_FILL;
                break;
            case REQUEST_INVALID:
            case INTERNAL_ERROR:
                sdkErrorCode = SdkErrorCode.SDK_INTERNAL_ERROR;
                break;
            case NETWORK_UNREACHABLE:
            case SERVER_ERROR:
                sdkErrorCode = SdkErrorCode.SDK_NETWORK_ERROR;
                break;
            case REQUEST_TIMED_OUT:
                sdkErrorCode = SdkErrorCode.SDK_TIMEOUT;
                break;
        }
        // Unlike the null case, the raw InMobi code is kept beside the mapped one.
        return new AdErrorInfo(sdkErrorCode, errorMessage, errorCode, null);
    }
}
