/*
 * Error value passed to consent form callbacks, built from a numeric code and a message.
 */
package consent;

import androidx.annotation.NonNull;

public class ConsentFormError {
    public ConsentFormError(int code, @NonNull String message) {
    }
}
