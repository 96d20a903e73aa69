/*
 * SDK error categories, each holding its string form in value; SDK_TIMEOUT and TIMEOUT are
 * separate constants with different strings.
 */
package errors;

public enum SdkErrorCode {
    SDK_NOT_INITIALIZED("sdk-not-initialized"),
    SDK_INTERNAL_ERROR("sdk-internal-error"),
    SDK_INVALID_REQUEST("sdk-invalid-request-received"),
    SDK_NETWORK_ERROR("sdk-network-error"),
    SDK_TIMEOUT("sdk-timeout"),
    TIMEOUT("timeout"),
    NO_FILL("no-fill"),
    FILTERED("filtered"),
    OTHER("other");


    public String value;

    SdkErrorCode(String value) {
        this.value = value;
    }
}
