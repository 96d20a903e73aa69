/*
 * Callback that receives the ConsentFormLoader once a consent form has loaded successfully.
 */
package consent;

import androidx.annotation.NonNull;

public interface ConsentFormLoadSuccessListener {
    void onConsentFormLoadSuccess(@NonNull ConsentFormLoader consentFormLoader);
}
