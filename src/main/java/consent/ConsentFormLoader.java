/*
 * Consent form loader type; its nested callback reports readiness with a ConsentFormError that may
 * be null.
 */
package consent;

import androidx.annotation.Nullable;

public interface ConsentFormLoader {
    interface Callback2 {
        void onConsentFormReady(@Nullable ConsentFormError formError);
    }
}
