/*
 * Plugs Open Measurement into ad display. setupSession activates the SDK once per process through
 * the shared OmidManager, creating the partner and loading the bundled script, which injectScript
 * later inserts into ad HTML. The per-ad adSession, adEvents and mediaEvents fields are assigned
 * nowhere in this class except to null; the start, register and report methods act only when the
 * manager is activated and the needed field is non-null, and they require the UI thread.
 * finishSession and release end the session and clear those fields.
 */
package omid;

import android.content.Context;
import android.content.res.Resources;
import android.net.Uri;
import android.view.View;

import com.iab.omid.library.outfit7.Omid;
import com.iab.omid.library.outfit7.ScriptInjector;
import com.iab.omid.library.outfit7.adsession.AdEvents;
import com.iab.omid.library.outfit7.adsession.AdSession;
import com.iab.omid.library.outfit7.adsession.FriendlyObstructionPurpose;
import com.iab.omid.library.outfit7.adsession.Partner;
import com.iab.omid.library.outfit7.adsession.media.InteractionType;
import com.iab.omid.library.outfit7.adsession.media.MediaEvents;
import com.ixtenix.hank2.R;

import ads.adapter.AbstractAdPlugin;
import ads.core.AdHost;
import ads.mediation.AdSession2;
import ads.plugin.PluginType;
import ads.listener.PresenterListener;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class OmidAdPlugin extends AbstractAdPlugin {

    /**
     * config.enabled gates both activation and injection, and it is also what isOmEnabled reports.
     */
    public final OmidConfig config;

    /**
     * Second gate, checked only by injectScript; both it and config.enabled must be true.
     */
    public boolean omEnabled;

    public AdSession adSession;
    public AdEvents adEvents;
    public MediaEvents mediaEvents;

    public OmidAdPlugin(OmidConfig config, boolean omEnabled) {
        this.config = config;
        this.omEnabled = omEnabled;
    }

    @Override
    public void setupSession(PresenterListener homeListener) {
        // With the config disabled, no activation happens here, so unless another plugin activated
        // the manager every session method below does nothing.
        if (!config.enabled) {
            return;
        }

        OmidManager manager = OmidManager.getInstance();
        Context context = ((AdSession2)adSettings).getActivity();

        String partnerName = config.partnerName;
        String partnerVersion = Omid.getVersion();

        // Activation state lives in the singleton, so a later plugin instance returns here and the
        // partner and script are set up only once.
        if (manager.activated) {
            return;
        }

        Objects.requireNonNull(manager.log);
        // Throws IllegalStateException off the main thread, leaving activated false.
        manager.checkUiThread();
        try {
            // An invalid name or version is caught, leaving partner as it was, and activation
            // still goes on.
            manager.partner = Partner.createPartner(partnerName, partnerVersion);
        } catch (IllegalArgumentException e) {
            Objects.requireNonNull(manager.log);
        }
        Omid.activate(context);

        // Load the bundled OM SDK script that gets injected into ad HTML.
        Resources resources = context.getResources();
        String script;
        try (InputStream stream = resources.openRawResource(R.raw.omsdk_v1)) {
            // The buffer is sized from available() and filled by one read; only the bytes actually
            // read are decoded as UTF-8.
            byte[] buffer = new byte[stream.available()];
            int read = stream.read(buffer);
            script = new String(buffer, 0, read, StandardCharsets.UTF_8);
        } catch (IOException e) {
            Objects.requireNonNull(manager.log);
            // With no script, injectScript returns HTML unchanged even though activated still
            // becomes true.
            script = null;
        }
        manager.scriptContent = script;
        // Set only after every earlier step, so an exception escaping before this point leaves it
        // false and a later setupSession tries again.
        manager.activated = true;
    }

    @Override
    public void setSession(AdHost session) {
        // Not used in this plugin.
    }

    @Override
    public boolean handleUri(Uri callbackUri) {
        // Not used in this plugin.
        return false;
    }

    @Override
    public List<PluginType> getSupportedTypes() {
        return Collections.singletonList(PluginType.OM_PLUGIN);
    }

    @Override
    public boolean isOmEnabled() {
        return config.enabled;
    }

    @Override
    public PluginType getType() {
        return PluginType.OM_PLUGIN;
    }

    @Override
    public Map<String, String> getExtras() {
        // OM plugin does not export values.
        return new HashMap<>();
    }

    @Override
    public String injectScript(String htmlScript) {
        Objects.requireNonNull(log);

        // All four must hold: config enabled, omEnabled, manager activated and script loaded.
        // Example: config enabled but omEnabled false returns the HTML untouched.
        if (config.enabled && omEnabled) {
            OmidManager manager = OmidManager.getInstance();
            if (manager.activated) {
                String content = manager.scriptContent;
                if (content != null) {
                    try {
                        // If the injector throws, htmlScript keeps the original HTML.
                        String injected = ScriptInjector.injectScriptContentIntoHtml(content, htmlScript);
                        Objects.requireNonNull(manager.log);
                        htmlScript = injected;
                    } catch (IllegalArgumentException | IllegalStateException e) {
                        Objects.requireNonNull(manager.log);
                        Objects.requireNonNull(manager.log);
                    }
                }
            }
        }

        return htmlScript;
    }

    @Override
    public void release() {
        finishSession();

        // finishSession already cleared adSession; clearing the event objects makes the report
        // methods no-ops.
        adSession = null;
        adEvents = null;
        mediaEvents = null;
    }

    @Override
    public void onBackPressed() {
        // Not used in this plugin.
    }

    @Override
    public void onDestroy() {
        // Not used in this plugin.
    }

    public void startAdSession() {
        OmidManager manager = OmidManager.getInstance();
        AdSession adSession = this.adSession;

        // Without an activated manager or a session this does nothing; on a non-UI thread
        // checkUiThread throws before start.
        if (manager.activated && adSession != null) {
            manager.checkUiThread();
            adSession.start();
            Objects.requireNonNull(manager.log);
        }
    }

    public void finishSession() {
        // Returns early so a missing session never touches the singleton.
        if (this.adSession == null) {
            return;
        }

        OmidManager manager = OmidManager.getInstance();
        AdSession adSession = this.adSession;

        if (manager.activated && adSession != null) {
            manager.checkUiThread();
            adSession.finish();
            Objects.requireNonNull(manager.log);
        }

        // Cleared even when the manager is not activated, so a second call returns early and a
        // session is never finished twice here.
        this.adSession = null;
    }

    public void registerAdView(View adView, Map<View, FriendlyObstructionPurpose> friendlyObstructionList) {
        OmidManager manager = OmidManager.getInstance();
        AdSession adSession = this.adSession;

        if (manager.activated && adSession != null) {
            Objects.requireNonNull(manager.log);
            manager.checkUiThread();
            // Earlier obstructions are removed first, so each call replaces the list instead of
            // adding to it.
            adSession.removeAllFriendlyObstructions();
            adSession.registerAdView(adView);
            for (Map.Entry<View, FriendlyObstructionPurpose> entry : friendlyObstructionList.entrySet()) {
                try {
                    // The detailed reason is passed as null; an entry the SDK rejects is skipped
                    // and the rest are still added.
                    adSession.addFriendlyObstruction(entry.getKey(), entry.getValue(), null);
                } catch (IllegalArgumentException e) {
                    Objects.requireNonNull(manager.log);
                }
            }
        }
    }

    public void reportVolumeChange(float volumeChange) {
        OmidManager manager = OmidManager.getInstance();
        MediaEvents mediaEvents = this.mediaEvents;

        if (manager.activated && mediaEvents != null) {
            manager.checkUiThread();
            try {
                // An IllegalStateException from the SDK is swallowed, as in the click and skip
                // reports below.
                mediaEvents.volumeChange(volumeChange);
                Objects.requireNonNull(manager.log);
            } catch (IllegalStateException e) {
                Objects.requireNonNull(manager.log);
            }
        }
    }

    public void reportClick() {
        OmidManager manager = OmidManager.getInstance();
        MediaEvents mediaEvents = this.mediaEvents;

        if (manager.activated && mediaEvents != null) {
            manager.checkUiThread();
            try {
                mediaEvents.adUserInteraction(InteractionType.CLICK);
                Objects.requireNonNull(manager.log);
            } catch (IllegalStateException e) {
                Objects.requireNonNull(manager.log);
            }
        }
    }

    public void reportSkipped() {
        OmidManager manager = OmidManager.getInstance();
        MediaEvents mediaEvents = this.mediaEvents;

        if (manager.activated && mediaEvents != null) {
            manager.checkUiThread();
            try {
                mediaEvents.skipped();
                Objects.requireNonNull(manager.log);
            } catch (IllegalStateException e) {
                Objects.requireNonNull(manager.log);
            }
        }
    }
}
