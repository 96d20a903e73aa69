/*
 * Pairs an AdErrorCode with a message; both fields are set once by the constructor.
 */
package errors;

public class ErrorReason {
    public final AdErrorCode code;

    public final String message;

    public ErrorReason(AdErrorCode code, String message) {
        this.code = code;
        this.message = message;
    }
}
