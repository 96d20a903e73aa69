package callbacks;

/**
 * @param <T> the type of value accepted by the callback
 */
public interface Callback<T> {
	/**
	 * Returns nothing, so results must be passed on by the implementation.
	 */
	void accept(T x);
}
