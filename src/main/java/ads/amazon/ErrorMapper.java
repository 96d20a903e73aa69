/*
 * Turns an Amazon error code string into AdErrorInfo, keeping the message and raw code. Four known
 * codes are matched ignoring case; any other code is compared to each SdkErrorCode value, falling
 * back to OTHER.
 */
package ads.amazon;

import errors.AdErrorInfo;
import errors.SdkErrorCode;

public class ErrorMapper {
    public AdErrorInfo mapError(String errorCode, String msg) {
        SdkErrorCode sdkErrorCode = SdkErrorCode.OTHER;
        // A null code yields OTHER with only the message.
        if (errorCode == null) {
            return new AdErrorInfo(sdkErrorCode, msg);
        }
        if (errorCode.equalsIgnoreCase("NETWORK_ERROR") || errorCode.equalsIgnoreCase("NETWORK_TIMEOUT")) {
            sdkErrorCode = SdkErrorCode.SDK_NETWORK_ERROR;
        } else if (errorCode.equalsIgnoreCase("NO_FILL")) {
            sdkErrorCode = SdkErrorCode.NO_FILL;
        } else if (errorCode.equalsIgnoreCase("INTERNAL_ERROR")) {
            sdkErrorCode = SdkErrorCode.SDK_INTERNAL_ERROR;
        } else if (errorCode.equalsIgnoreCase("REQUEST_ERROR")) {
            sdkErrorCode = SdkErrorCode.SDK_INVALID_REQUEST;
        } else {
            // Exact, case-sensitive comparison with no early exit, so the last matching value wins
            // and no match leaves OTHER.
            for (int i = 0; i < SdkErrorCode.values().length; i++) {
                SdkErrorCode candidate = SdkErrorCode.values()[i];
                if (candidate.value.equals(errorCode)) {
                    sdkErrorCode = candidate;
                }
            }
        }
        return new AdErrorInfo(sdkErrorCode, msg, errorCode, null);
    }
}
