/*
 * Unchecked exception for encoding failures, so encoder code can throw it without declaring it; an
 * optional cause is kept.
 */
package encoding;

import androidx.annotation.NonNull;

public final class EncodingException extends RuntimeException {
    public EncodingException(@NonNull String message) {
        super(message);
    }

    public EncodingException(@NonNull String message, @NonNull Exception cause) {
        super(message, cause);
    }
}
