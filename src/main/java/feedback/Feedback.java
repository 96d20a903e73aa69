package feedback;

/**
 * Callbacks reporting the steps of an operation.
 *
 * @param <V> the type of the result value.
 */
public interface Feedback<V> {
    /**
     * Called when the operation has started.
     */
    void onStart();

    /**
     * Called when the operation has been cancelled.
     */
    void onCancel();

    /**
     * Called when the operation has failed.
     *
     * @param error {@link Exception} instance with details of error
     */
    void onError(Exception error);

    /**
     * Called when the operation has completed successfully.
     *
     * @param value The result of the operation.
     */
    void onSuccess(V value);
}
