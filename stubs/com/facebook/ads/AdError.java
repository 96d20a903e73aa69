// Stand-in for Meta Audience Network SDK (com.facebook.android:audience-network-sdk, not served): only the members this app calls.
package com.facebook.ads;

public class AdError {
    public static final int NO_FILL_ERROR_CODE = 1001;
    public static final int LOAD_TOO_FREQUENTLY_ERROR_CODE = 1002;
    public static final int INTERNAL_ERROR_CODE = 2001;
    public static final int SHOW_CALLED_BEFORE_LOAD_ERROR_CODE = 7004;

    private final int errorCode;
    private final String errorMessage;

    public AdError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public int getErrorCode() { return errorCode; }
    public String getErrorMessage() { return errorMessage; }
}
