/*
 * Contract for showing an ad on an Activity and reporting events to a listener.
 */
package ads.inventory;

import android.app.Activity;
import app.adlisteners.AdEventListener;

public interface ActivityAdShower {

    void showAd(Activity activity, AdEventListener listener);
}
