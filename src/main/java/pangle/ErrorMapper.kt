/*
 * Maps a nullable Pangle error code to an AdErrorInfo with the matching SDK error category, and
 * keeps the raw code as text.
 */
package pangle

import errors.AdErrorInfo
import errors.SdkErrorCode

internal fun Int?.toSdkError(message: String): AdErrorInfo {
    // A null receiver matches no case and reaches the else branch, which passes null as the code
    // text.
    return when {
        // toString() gives the code's digits, so 10000 becomes "10000".
        this == 10000 -> AdErrorInfo(SdkErrorCode.SDK_NOT_INITIALIZED, message, toString(), "")
        this == 40001 -> AdErrorInfo(SdkErrorCode.SDK_INVALID_REQUEST, message, toString(), "")
        this == 50001 -> AdErrorInfo(SdkErrorCode.SDK_NETWORK_ERROR, message, toString(), "")
        this == 10002 -> AdErrorInfo(SdkErrorCode.TIMEOUT, message, toString(), "")
        this == 20001 -> AdErrorInfo(SdkErrorCode.NO_FILL, message, toString(), "")
        else -> AdErrorInfo(SdkErrorCode.OTHER, message, this?.toString(), "")
    }
}
