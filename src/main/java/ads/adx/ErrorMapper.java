/*
 * Maps an SDK error code string and message to an AdErrorInfo with an SdkErrorCode category. A
 * null code gives OTHER with no code text. Listed numbers get their category, and any other number
 * stays OTHER while keeping its text.
 */
package ads.adx;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import errors.AdErrorInfo;
import errors.SdkErrorCode;

public class ErrorMapper {

    public AdErrorInfo mapError(@Nullable  String errorCode , @NonNull String errorMessage) {
        SdkErrorCode code = SdkErrorCode.OTHER;
        if(errorCode == null){
            return new AdErrorInfo(code,errorMessage,null,null);
        }
        // Non-numeric text would throw NumberFormatException here; the callers in these adapters
        // pass Integer.toString output or "0".
        int adError = Integer.parseInt(errorCode);
        switch (adError) {
            case 0:
                code = SdkErrorCode.SDK_INTERNAL_ERROR;
                break;
            case 1:
                code = SdkErrorCode.SDK_INVALID_REQUEST;
                break;
            case 3:
                code =  SdkErrorCode.NO_FILL;
                break;
            case 2:
                code =  SdkErrorCode.SDK_NETWORK_ERROR;
                break;
            case 2009:
                code =  SdkErrorCode.TIMEOUT;
                break;
            case 2001:
            case 2006:
                code =  SdkErrorCode.SDK_INTERNAL_ERROR;
                break;
            case 2003:
            case 2004:
                code =  SdkErrorCode.SDK_INTERNAL_ERROR;
                break;
            case 1000:
                code =  SdkErrorCode.SDK_NETWORK_ERROR;
                break;
            case 1001:
                code =  SdkErrorCode.NO_FILL;
                break;
        }
        // For example, "2009" gives TIMEOUT with "2009", and "5" gives OTHER with "5".
        return new AdErrorInfo(code, errorMessage, String.valueOf(adError) , null);
    }
}
