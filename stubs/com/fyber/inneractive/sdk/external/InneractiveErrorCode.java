// Stand-in for the Fyber / DT Exchange (Inneractive) SDK (com.fyber:marketplace-sdk, not served): only the members this app calls.
package com.fyber.inneractive.sdk.external;

public enum InneractiveErrorCode {
    CONNECTION_ERROR, CONNECTION_TIMEOUT, NO_FILL, SERVER_INVALID_RESPONSE, SERVER_INTERNAL_ERROR,
    SDK_INTERNAL_ERROR, CANCELLED, INVALID_INPUT, SPOT_DISABLED, UNSUPPORTED_SPOT, IN_FLIGHT_TIMEOUT,
    SDK_NOT_INITIALIZED, NON_SECURE_CONTENT_DETECTED, UNSPECIFIED
}
