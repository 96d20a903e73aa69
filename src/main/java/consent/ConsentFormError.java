package consent;

import androidx.annotation.RecentlyNonNull;

/**
 * The constructor ignores both arguments, so no code or message is kept.
 */
public class ConsentFormError {
    public ConsentFormError(int code, @RecentlyNonNull String message) {
    }
}
