// Stand-in for the InMobi SDK (com.inmobi.monetization:inmobi-ads, not served): only the members this app calls.
package com.inmobi.ads;

public class InMobiAdRequestStatus {
    public enum StatusCode { NO_ERROR, NETWORK_UNREACHABLE, NO_FILL, REQUEST_INVALID, REQUEST_PENDING, REQUEST_TIMED_OUT, INTERNAL_ERROR, SERVER_ERROR, AD_ACTIVE, EARLY_REFRESH_REQUEST, AD_NO_LONGER_AVAILABLE, MISSING_REQUIRED_DEPENDENCIES, INVALID_RESPONSE_IN_LOAD, SDK_NOT_INITIALIZED }

    private final StatusCode statusCode;
    private final String message;

    public InMobiAdRequestStatus(StatusCode statusCode) {
        this(statusCode, statusCode.name());
    }

    public InMobiAdRequestStatus(StatusCode statusCode, String message) {
        this.statusCode = statusCode;
        this.message = message;
    }

    public StatusCode getStatusCode() { return statusCode; }
    public String getMessage() { return message; }
}
