/*
 * Checked exception carrying an optional message, which may be null.
 */
package app.vast.listeners;

import androidx.annotation.Nullable;

public class VastParseException extends Exception {
    public VastParseException(@Nullable String str) {
        super(str);
    }
}
