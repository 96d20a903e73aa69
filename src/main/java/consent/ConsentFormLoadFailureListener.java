/*
 * Callback run with a ConsentFormError when loading a consent form fails.
 */
package consent;

import androidx.annotation.NonNull;

public interface ConsentFormLoadFailureListener {
    void onConsentFormLoadFailure(@NonNull ConsentFormError error);
}
