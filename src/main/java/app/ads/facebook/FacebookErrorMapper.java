/*
 * Translates text error codes into AdErrorInfo through a fixed table; anything unlisted becomes
 * OTHER.
 */
package app.ads.facebook;

import errors.AdErrorInfo;
import errors.SdkErrorCode;

/**
 * Maps an Audience Network error code (passed as text) to a load error; the raw code is kept as
 * the custom message.
 */
public class FacebookErrorMapper {

    public AdErrorInfo map(String errorCode, String message) {
        SdkErrorCode code;
        // A string switch calls hashCode on errorCode, so a null code throws NullPointerException;
        // for example "1001" gives NO_FILL and "2001" gives SDK_INTERNAL_ERROR.
        switch (errorCode) {
            case "1000":
                code = SdkErrorCode.SDK_NETWORK_ERROR;
                break;
            case "1001":
                code = SdkErrorCode.NO_FILL;
                break;
            case "2000":
            case "2001":
                code = SdkErrorCode.SDK_INTERNAL_ERROR;
                break;
            default:
                code = SdkErrorCode.OTHER;
        }
        // The caller's message and the raw code both go into the result, so an OTHER mapping still
        // carries the original code.
        return new AdErrorInfo(code, message, errorCode, null);
    }
}
