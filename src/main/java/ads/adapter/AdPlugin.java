/*
 * Contract an ad plugin offers the mediation layer: setup through initialize, callback URI
 * routing, rewriting ad HTML, exposure of extras and type, and hooks for back press, pause, resume
 * and destroy.
 */
package ads.adapter;

import android.net.Uri;

import ads.mediation.AdListener2;
import ads.mediation.AdLifecycleListener;
import ads.mediation.AdSettings;
import ads.core.ButtonConfig;
import ads.plugin.PluginType;
import ads.listener.ActivityListener;
import ads.listener.PresenterListener;

import java.util.Map;

public interface AdPlugin {

    void initialize(AdSettings settings, ActivityListener activityListener, PresenterListener homeListener, AdListener2 callback, AdLifecycleListener lifecycleCallback, ButtonConfig buttonConfig);
    void release();
    boolean canHandle(Uri callbackUri);
    AdListener2 getRenderer();
    AdLifecycleListener getCallbacks();
    boolean isOmEnabled();
    Map<String, String> getExtras();
    PluginType getType();

    void onBackPressed();
    void onPause();
    void onResume();
    void onDestroy();

    /**
     * Takes ad HTML and returns it; OmidAdPlugin returns the input unchanged whenever it cannot
     * inject.
     */
    String injectScript(String script);

}
