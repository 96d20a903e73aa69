// Stand-in for the ironSource mediation SDK, demand-only API (com.ironsource.sdk:mediationsdk, not served): only the members this app calls.
package com.ironsource.mediationsdk.logger;

public class IronSourceError {
    public static final int ERROR_CODE_NO_ADS_TO_SHOW = 509;
    public static final int ERROR_CODE_INVALID_KEY_VALUE = 506;
    public static final int ERROR_CODE_INIT_FAILED = 508;
    public static final int ERROR_DO_IS_LOAD_MISSING_ACTIVITY = 1061;

    private final int errorCode;
    private final String errorMessage;

    public IronSourceError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public int getErrorCode() { return errorCode; }
    public String getErrorMessage() { return errorMessage; }

    @Override
    public String toString() { return "errorCode:" + errorCode + ", errorMessage:" + errorMessage; }
}
