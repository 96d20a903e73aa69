package consent;

import androidx.annotation.RecentlyNonNull;

/**
 * Receives the outcome of a consent form; the result is never null.
 */
public interface ConsentFormResultListener {
    void onResult(@RecentlyNonNull ConsentFormError result);
}
