package app.di2;

/**
 * Unchecked failure raised by the dependency container.
 */
public final class DiException extends RuntimeException {

    /**
     * Constructs the exception
     *
     * @param message a description
     */
    public DiException(String message) {
        super(message);
    }

    /**
     * Constructs the exception
     *
     * @param message a description
     * @param cause   a cause {@link Exception}
     */
    public DiException(String message, Exception cause) {
        super(message, cause);
    }
}
