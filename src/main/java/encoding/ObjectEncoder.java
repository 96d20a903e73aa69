/*
 * Strategy that writes one non-null value into an encoding context and may throw IOException.
 */
package encoding;

import androidx.annotation.NonNull;

import java.io.IOException;

public interface ObjectEncoder<TValue, TContext> {
    public void encode(@NonNull TValue value, @NonNull TContext context) throws IOException;
}
