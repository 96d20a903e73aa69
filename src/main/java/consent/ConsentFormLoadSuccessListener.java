package consent;

import androidx.annotation.RecentlyNonNull;

/**
 * Called with the ready loader once a consent form has loaded.
 */
public interface ConsentFormLoadSuccessListener {
    void onConsentFormLoadSuccess(@RecentlyNonNull ConsentFormLoader consentFormLoader);
}
