package consent;

import androidx.annotation.RecentlyNonNull;

/**
 * Called with a non-null error when a consent form cannot be loaded.
 */
public interface ConsentFormLoadFailureListener {
    void onConsentFormLoadFailure(@RecentlyNonNull ConsentFormError error);
}
