package providers

import errors.AdErrorInfo
import errors.SdkErrorCode

public open class ErrorFactory {
    /** Builds a no-fill error carrying the given message. */
    public open fun buildNoFillResult(adNetworkName: String?, message: String?): AdErrorInfo {
        // Only the message varies. The code is always NO_FILL and the last two fields are null.
        return AdErrorInfo(SdkErrorCode.NO_FILL, message, null, null)
    }
}
