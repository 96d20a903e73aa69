/*
 * Sink that an ObjectEncoder writes named fields into; every method returns a context, so calls
 * can be chained.
 */
package encoding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.IOException;

public interface ObjectEncoderContext {

    @NonNull

    public ObjectEncoderContext add(@NonNull FieldDescriptor field, @Nullable Object value) throws IOException;

    @NonNull

    public ObjectEncoderContext addLong(@NonNull FieldDescriptor field, long value) throws IOException;

    /**
     * These older forms identify the field by a plain string instead of a FieldDescriptor.
     */
    @Deprecated
    @NonNull

    public ObjectEncoderContext addInt(@NonNull String name, int value) throws IOException;

    @Deprecated
    @NonNull

    public ObjectEncoderContext addString(@NonNull String name, @Nullable Object value) throws IOException;
}
