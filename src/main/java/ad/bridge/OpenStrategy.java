/*
 * Callback contract that opens something in one of two modes, default or deep link.
 */
package ad.bridge;

public interface OpenStrategy {
    enum OpenType {
        DEFAULT,
        DEEP_LINK
    }

    void open(OpenType openType);
}
