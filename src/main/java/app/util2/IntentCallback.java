/*
 * Receives the built view intent just before RedirectLinkOpener starts it.
 */
package app.util2;

import android.content.Intent;

public interface IntentCallback {
    void onIntentReady(Intent intent);
}
