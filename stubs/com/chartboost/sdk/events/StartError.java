// Stand-in for the Chartboost SDK (com.chartboost:chartboost-sdk, not served): only the members this app calls.
package com.chartboost.sdk.events;

public class StartError {
    public enum Code { INVALID_CREDENTIALS, NETWORK_FAILURE, SERVER_ERROR, INTERNAL }

    private final Code code;
    private final Exception exception;

    public StartError(Code code, Exception exception) {
        this.code = code;
        this.exception = exception;
    }

    public Code getCode() { return code; }
    public Exception getException() { return exception; }
}
