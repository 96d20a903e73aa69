/*
 * Translates ad network error values into an AdErrorInfo carrying an SdkErrorCode. The errorCode
 * given at construction selects the scheme: a value of 1 reads the input as an integer code, and
 * any other value matches it as an error name. In both schemes a null input gives OTHER with only
 * the info text.
 */
package mediation;

import errors.AdErrorInfo;
import errors.SdkErrorCode;

public class MediationErrorMapper {

    /**
     * Selects the mapping scheme in mapError; it is not itself an SdkErrorCode.
     */
    public final int errorCode;

    public static MediationErrorMapper instance;

    public MediationErrorMapper(int errorCode) {
        this.errorCode = errorCode;
    }

    /**
     * For example, new MediationErrorMapper(1).mapError("204", "x") yields NO_FILL. A mapper built
     * with 2 maps "EXCEPTION_TIMEOUT" to SDK_TIMEOUT.
     */
    public AdErrorInfo mapError(String networkErrorCode, String info) {
        switch (errorCode) {
            case 1:
                return mapAdmobError(networkErrorCode, info);
            default:
                return mapNamedError(networkErrorCode, info);
        }
    }

    private AdErrorInfo mapNamedError(String errorName, String info) {
        if (errorName == null) {
            return new AdErrorInfo(SdkErrorCode.OTHER, info);
        }

        // This local SdkErrorCode shadows the int field of the same name inside this method.
        final SdkErrorCode errorCode;

        switch (errorName) {
            case "EXCEPTION_UNIT_NOT_FOUND":
            case "EXCEPTION_UNIT_BIDDING_TYPE_ERROR":
            case "EXCEPTION_FILTER_BY_PLACEMENTID_INCONSISTENT":
            case "EXCEPTION_APP_NOT_FOUND":
            case "EXCEPTION_UNIT_ADTYPE_ERROR":
            case "EXCEPTION_SIGN_ERROR":
            case "EXCEPTION_UNIT_ID_EMPTY":
            case "EXCEPTION_PARAMS_EMPTY":
            case "EXCEPTION_PARAMS_ERROR":
            case "EXCEPTION_UNIT_NOT_FOUND_IN_APP":
            case "EXCEPTION_APP_ID_EMPTY":
            case "EXCEPTION_COUNTRY_NOT_ALLOW":
                errorCode = SdkErrorCode.SDK_INVALID_REQUEST;
                break;
            case "NO_ADS_SOURCE":
            case "EXCEPTION_SERVICE_REQUEST_OS_VERSION_REQUIRED":
                errorCode = SdkErrorCode.SDK_INTERNAL_ERROR;
                break;
            case "EXCEPTION_IV_RECALLNET_INVALIDATE":
                errorCode = SdkErrorCode.SDK_NOT_INITIALIZED;
                break;
            case "resource load timeout":
            case "EXCEPTION_TIMEOUT":
                errorCode = SdkErrorCode.SDK_TIMEOUT;
                break;
            default:
                // Names that match no case are checked by substring, so any name containing
                // "EXCEPTION_RETURN_EMPTY", even with extra text, maps to NO_FILL.
                errorCode = errorName.contains("EXCEPTION_RETURN_EMPTY")
                        ? SdkErrorCode.NO_FILL
                        : SdkErrorCode.OTHER;
                break;
        }

        // The named path keeps the original error name in the result, with a null fourth argument,
        // while the integer path uses the two-argument constructor.
        return new AdErrorInfo(errorCode, info, errorName, null);
    }

    private AdErrorInfo mapAdmobError(String admobErrorCode, String info) {
        if (admobErrorCode == null) {
            return new AdErrorInfo(SdkErrorCode.OTHER, info);
        }

        final SdkErrorCode errorCode;
        // A non-numeric string makes parseInt throw NumberFormatException, which is not caught
        // here and reaches the caller of mapError.
        int intAdmobErrorCode = Integer.parseInt(admobErrorCode);
        switch (intAdmobErrorCode) {
            case -500:
            case -400:
            case -300:
                errorCode = SdkErrorCode.SDK_INTERNAL_ERROR;
                break;
            case -900:
            case -800:
            case -8:
            case -7:
                errorCode = SdkErrorCode.SDK_INVALID_REQUEST;
                break;
            case -22:
                errorCode = SdkErrorCode.SDK_NOT_INITIALIZED;
                break;
            // 204 is the only positive code given its own mapping; any other unlisted value falls
            // to OTHER.
            case 204:
                errorCode = SdkErrorCode.NO_FILL;
                break;
            case -1009:
                errorCode = SdkErrorCode.SDK_NETWORK_ERROR;
                break;
            case -1001:
                errorCode = SdkErrorCode.SDK_TIMEOUT;
                break;
            default:
                errorCode = SdkErrorCode.OTHER;
        }

        return new AdErrorInfo(errorCode, info);
    }
}
