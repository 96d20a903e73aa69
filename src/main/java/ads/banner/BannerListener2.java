/*
 * Lets banner code drive a loaded banner through show, hide and release; the activity and event
 * listener are passed only when showing.
 */
package ads.banner;

import android.app.Activity;

import ads.display.DisplayContext;
import app.adlisteners.AdEventListener;

/**
 * Display side of a banner ad unit: shows it in a display context, hides it, and releases its
 * container so that it is laid out again (after the banner moved).
 */
public interface BannerListener2 {

    void show(DisplayContext displayContext, Activity activity, AdEventListener listener);

    void hide();

    void release();
}
