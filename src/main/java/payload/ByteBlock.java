/*
 * Pairs a byte array with a separate length count in final fields.
 */
package payload;

public final class ByteBlock {
    public final byte[] data;
    public final int length;

    /**
     * Keeps the caller's array reference without copying it or checking length against it.
     */
    public ByteBlock(byte[] data, int length) {
        this.data = data;
        this.length = length;
    }
}
