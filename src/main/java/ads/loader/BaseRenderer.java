/*
 * Abstract banner callback that owns an ad session and renders HTML ad content through it. The
 * constructor stores a new AdSession2 in delegate. The first showAd on a session picks plugins by
 * checking the content for VAST, registers their listeners, builds the view stack and initializes
 * each plugin. Every showAd call then rebinds the activity, lets the plugins rewrite the HTML in
 * turn and loads the result into the top view. Both callbacks must run on the main thread and
 * expect delegate to be an AdSession2.
 */
package ads.loader;

import android.app.Activity;


import ads.callback.AdEventListener;
import ads.callback.BannerViewCallback;
import ads.core.ButtonConfig;
import ads.mediation.AdEventReporter;
import ads.mediation.AdListener2;
import ads.mediation.AdLifecycleListener;
import ads.mediation.AdRenderer;
import ads.mediation.AdSession2;
import ads.mediation.ControllerList;
import ads.mediation.HandlerMap;
import ads.adapter.AdPlugin;
import ad.stack.AdViewStack;
import app.vast.VastDetector;
import ads.ui.MraidPlugin;
import ads.renderer.VastVideoPlugin;
import app.browser.IntValue;
import omid.OmidConfig;
import omid.OmidAdPlugin;

import java.io.ByteArrayInputStream;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.List;

import javax.xml.parsers.SAXParserFactory;

import org.slf4j.Logger;

public abstract class BaseRenderer implements BannerViewCallback {

    /**
     * When useBackButton is false, the caller's ButtonConfig is itself switched off before the
     * session sees it, so button must be non-null in that case.
     */
    public BaseRenderer(AdEventListener eventListener, Activity context, boolean useBackButton, ButtonConfig button, OmidConfig omidConfig) {
        if (!useBackButton) {
            button.enabled = false;
        }
        this.delegate = new AdSession2(context, eventListener, isFullScreen(), useBackButton, button, omidConfig);
    }

    public AdRenderer delegate;

    @Override
    public void onReady() {
        // Throws IllegalStateException off the main looper; when delegate is set, the session is
        // destroyed.
        if (android.os.Looper.myLooper() != android.os.Looper.getMainLooper()) throw new IllegalStateException("Not running on UI thread");
        AdRenderer renderer = delegate;
        if (renderer != null) {
            ((AdSession2) renderer).destroy();
        }
    }

    @Override
    public void showAd(Activity activity, String html) {
        if (android.os.Looper.myLooper() != android.os.Looper.getMainLooper()) throw new IllegalStateException("Not running on UI thread");
        AdSession2 session = (AdSession2) delegate;
        List<AdPlugin> plugins = session.adapters;
        // On the first call the plugins are chosen by whether the content is a VAST document
        if (plugins != null && plugins.isEmpty()) {
            Logger logger = AdSession2.log;
            VastDetector detector = new VastDetector();
            try {
                // Encoded with the platform default charset; a parse exception is swallowed, so
                // the branch below rests on whatever the detector recorded before the failure.
                SAXParserFactory.newInstance().newSAXParser()
                        .parse(new ByteArrayInputStream(html.getBytes(Charset.defaultCharset().name())), detector);
            } catch (Exception e) {}
            if (detector.vastFound) {
                session.adapters.add(new VastVideoPlugin());
            } else {
                // The MRAID plugin gets an IntValue of 2 when finishOnClose is set, otherwise 1.
                session.adapters.add(new MraidPlugin(new IntValue(session.finishOnClose ? 2 : 1)));
            }
            OmidConfig omidConfig = session.renderer;
            // OMID is added only for a non-null, enabled config and always after the format
            // plugin.
            if (omidConfig != null && omidConfig.enabled) {
                session.adapters.add(new OmidAdPlugin(omidConfig, true));
            }
            session.attachActivity(activity);
            session.reporter = new AdEventReporter(session.config, session, session.keepOpen);
            HashMap map = new HashMap<>();
            // Extras merge with putAll, so on a shared key the plugin later in the list wins; only
            // non-null callbacks and renderers are registered.
            for (AdPlugin plugin : session.adapters) {
                map.putAll(plugin.getExtras());
                AdEventReporter controllers = session.reporter;
                AdLifecycleListener lifecycleListener = plugin.getCallbacks();
                if (lifecycleListener != null) {
                    controllers.loadListeners.add(lifecycleListener);
                }
                AdEventReporter reporters = session.reporter;
                AdListener2 eventReporter = plugin.getRenderer();
                if (eventReporter != null) {
                    reporters.listeners.add(eventReporter);
                }
            }
            ControllerList handlerMap = new ControllerList(session, map, activity);
            HandlerMap adListener = new HandlerMap(session);
            session.adContainer = new AdViewStack(activity, handlerMap, adListener);
            for (AdPlugin plugin : session.adapters) {
                AdEventReporter controllers = session.reporter;
                plugin.initialize(session, session, session, controllers, controllers, session.options);
            }
        }
        session.attachActivity(activity);
        // Each plugin's injectScript receives the previous plugin's output, so with VAST plus OMID
        // the OMID plugin rewrites what the VAST plugin returned.
        for (AdPlugin plugin : session.adapters) {
            html = plugin.injectScript(html);
        }
        ((AdViewStack) session.adContainer).top().loadHtml(html);
    }

    /**
     * Called from the constructor before subclass field initializers run, so implementations must
     * not read subclass instance fields.
     */
    public abstract boolean isFullScreen();

}
