/*
 * Turns an IronSource error code, given as text, into an AdErrorInfo. The category is internal
 * error for 510, network error for 520, no fill for the listed codes, and OTHER for everything
 * else.
 */
package adapter.supersonic

import errors.AdErrorInfo
import errors.SdkErrorCode

object SupersonicErrorMapper {
    @JvmStatic
    fun mapError(errorCode: String?, errorMessage: String): AdErrorInfo {
        // A null or non-numeric code maps to OTHER.
        val code: Int? = errorCode?.toIntOrNull()
        val type: SdkErrorCode?
        when (code) {
            510 -> type = SdkErrorCode.SDK_INTERNAL_ERROR
            520 -> type = SdkErrorCode.SDK_NETWORK_ERROR
            509, 600, 608, 615, 619, 1035, 1050, 1055, 1058, 1158, 1030, 1031, 1052, 1053, 604, 605, 606, 1024, 1025, 1026, 1060, 1061, 1062 -> type = SdkErrorCode.NO_FILL
            else -> type = SdkErrorCode.OTHER
        }
        // The original code text is kept, so "1158" gives NO_FILL with code "1158".
        return AdErrorInfo(type, errorMessage, errorCode, null)
    }
}
