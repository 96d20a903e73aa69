/*
 * Turns a Fyber error code name into an AdErrorInfo holding one of the SDK error codes, and keeps
 * both the message and the original name.
 */
package ads.fyber

import errors.AdErrorInfo
import errors.SdkErrorCode

/**
 * Maps a Fyber (Inneractive) error code name to a load error; the name is kept as the custom message.
 */
class AdErrorMapper {

	fun map(errorCode: String, message: String): AdErrorInfo {
		// Names match exactly and case-sensitively: "IN_FLIGHT_TIMEOUT" gives SDK_TIMEOUT, while
		// "no_fill" or an unknown name gives OTHER.
		val code = when (errorCode) {
			"NO_FILL" -> SdkErrorCode.NO_FILL
			"CONNECTION_ERROR" -> SdkErrorCode.SDK_NETWORK_ERROR
			"CONNECTION_TIMEOUT", "IN_FLIGHT_TIMEOUT" -> SdkErrorCode.SDK_TIMEOUT
			"INVALID_INPUT", "SPOT_DISABLED", "UNSUPPORTED_SPOT" -> SdkErrorCode.SDK_INVALID_REQUEST
			"SERVER_INVALID_RESPONSE", "SERVER_INTERNAL_ERROR", "SDK_INTERNAL_ERROR" -> SdkErrorCode.SDK_INTERNAL_ERROR
			"SDK_NOT_INITIALIZED" -> SdkErrorCode.SDK_NOT_INITIALIZED
			else -> SdkErrorCode.OTHER
		}
		return AdErrorInfo(code, message, errorCode, null)
	}
}
