// Stand-in for the Amazon APS / DTB SDK (com.amazon.android:aps-sdk, not served): only the members this app calls; the SDK classes that stand in the app's tree (DTBAdSize...) are not repeated here.
package com.amazon.device.ads;

public class AdError {
    public enum ErrorCode { NO_ERROR, NETWORK_ERROR, NETWORK_TIMEOUT, NO_FILL, INTERNAL_ERROR, REQUEST_ERROR }

    private final ErrorCode code;
    private final String message;

    public AdError(ErrorCode code, String message) {
        this.code = code;
        this.message = message;
    }

    public ErrorCode getCode() { return code; }
    public String getMessage() { return message; }
}
