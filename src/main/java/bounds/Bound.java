package bounds;

/**
 * @param <T> recursive type parameter declaring the compatible type
 */
public interface Bound<T extends Bound<T>> {
}
