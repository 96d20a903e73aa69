/*
 * Carries an SDK error code and message, plus two optional custom fields.
 */
package errors;

public class AdErrorInfo {
    public final SdkErrorCode errorCode;

    public final String message;

    public String customMessage = null;

    public String customReason = null;

    public AdErrorInfo(SdkErrorCode errorCode, String message) {
        this.errorCode = errorCode;
        this.message = message;
    }

    /**
     * Delegates to the two-argument constructor first, then overwrites the null defaults with the
     * given custom values.
     */
    public AdErrorInfo(SdkErrorCode errorCode, String message, String customMessage, String customReason) {
        this(errorCode, message);
        this.customMessage = customMessage;
        this.customReason = customReason;
    }
}
