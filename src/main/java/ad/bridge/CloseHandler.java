/*
 * Single-method callback through which a caller asks the implementer to close.
 */
package ad.bridge;

public interface CloseHandler {
    void close();
}
