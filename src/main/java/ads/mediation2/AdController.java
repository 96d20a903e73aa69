/*
 * Caller-facing contract for an ad unit: check readiness, show it with a listener and named native
 * views, or invalidate it.
 */
package ads.mediation2;

import android.app.Activity;
import android.view.View;

import app.adlisteners.AdEventListener;

import java.util.Map;

public interface AdController {

    boolean isReady();

    void show(Activity activity, AdEventListener adEventListener, Map<String, View> adViewHolder);

    void invalidate();

}
