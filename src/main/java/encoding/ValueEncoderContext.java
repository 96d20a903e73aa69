/*
 * Sink for encoding a single primitive value, a nullable string or a boolean, returning a context
 * for chaining.
 */
package encoding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.IOException;

public interface ValueEncoderContext {

    @NonNull

    public ValueEncoderContext encodeString(@Nullable String value) throws IOException;

    @NonNull

    public ValueEncoderContext encodeBoolean(boolean value) throws IOException;
}
