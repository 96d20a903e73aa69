/*
 * Contract for showing an ad in an Activity and reporting its events to an AdEventListener.
 */
package app.ads.base;

import android.app.Activity;

import app.adlisteners.AdEventListener;

public interface AdShowable {
    void showAd(Activity activity, AdEventListener listener);
}
