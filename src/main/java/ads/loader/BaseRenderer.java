package ads.loader;

import android.app.Activity;

import app.util.SdkHelper;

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
import ads.vast.VastWrapperResolver;
import app.vast.VastDetector;
import ads.renderer.VastVideoPlugin;
import ads.ui.MraidPlugin;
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

    public BaseRenderer(AdEventListener eventListener, Activity context, boolean useBackButton, ButtonConfig button, OmidConfig omidConfig) {
        if (!useBackButton) {
            button.enabled = false;
        }
        this.delegate = new AdSession2(context, eventListener, isFullScreen(), useBackButton, button, omidConfig);
    }

    public AdRenderer delegate;

    @Override
    public void onReady() {
        SdkHelper.checkOnUiThread();
        AdRenderer renderer = delegate;
        if (renderer != null) {
            ((AdSession2) renderer).destroy();
        }
    }

    @Override
    public void showAd(Activity activity, String html) {
        SdkHelper.checkOnUiThread();
        AdSession2 session = (AdSession2) delegate;
        List<AdPlugin> plugins = session.plugins;
        // On the first call the plugins are chosen by whether the content is a VAST document
        if (plugins != null && plugins.isEmpty()) {
            Logger logger = VastWrapperResolver.logger;
            VastDetector detector = new VastDetector();
            try {
                SAXParserFactory.newInstance().newSAXParser()
                        .parse(new ByteArrayInputStream(html.getBytes(Charset.defaultCharset().name())), detector);
            } catch (Exception e) {}
            if (detector.isVast) {
                session.plugins.add(new VastVideoPlugin());
            } else {
                session.plugins.add(new MraidPlugin(new IntValue(session.fullScreen ? 2 : 1)));
            }
            OmidConfig omidConfig = session.omidConfig;
            if (omidConfig != null && omidConfig.enabled) {
                session.plugins.add(new OmidAdPlugin(omidConfig, true));
            }
            session.updateActivity(activity);
            session.controllers = new ControllerList(session.eventListener, session, session.buttonConfig);
            HashMap map = new HashMap<>();
            for (AdPlugin plugin : session.plugins) {
                map.putAll(plugin.getHandlers());
                ControllerList controllers = session.controllers;
                AdLifecycleListener lifecycleListener = plugin.getLifecycleListener();
                if (lifecycleListener != null) {
                    controllers.lifecycleListeners.add(lifecycleListener);
                }
                ControllerList reporters = session.controllers;
                AdEventReporter eventReporter = plugin.getEventReporter();
                if (eventReporter != null) {
                    reporters.eventReporters.add(eventReporter);
                }
            }
            HandlerMap handlerMap = new HandlerMap(session, map, activity);
            AdListener2 adListener = new AdListener2(session);
            session.viewStack = new AdViewStack(activity, handlerMap, adListener);
            for (AdPlugin plugin : session.plugins) {
                ControllerList controllers = session.controllers;
                plugin.attach(session, session, session, controllers, controllers, session.adHandler);
            }
        }
        session.updateActivity(activity);
        for (AdPlugin plugin : session.plugins) {
            html = plugin.processHtml(html);
        }
        ((AdViewStack) session.viewStack).top().loadHtml(html);
    }

    public abstract boolean isFullScreen();

}
