// Stand-in for the BidMachine SDK (io.bidmachine:ads, not served): only the members this app calls; BidMachine classes standing in the app's tree are not repeated.
package io.bidmachine.utils;

public class BMError {
    public static final int NOT_INITIALIZED = 99;
    public static final int CONNECTION = 100;
    public static final int INTERNAL = 102;
    public static final int NO_FILL = 103;
    public static final int ALREADY_SHOWN = 106;
    public static final int REQUEST = 108;

    private final int code;
    private final String message;

    public BMError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() { return code; }
    public String getMessage() { return message; }
}
