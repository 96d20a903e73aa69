/*
 * Holds an ad URL and, once both the URL and the owner are set, asks the owner's session for an
 * MRAID plugin and loads the URL into the owner's renderer, then marks itself shown. startPlugin
 * casts owner to VastVideoPlugin, its adContext to AdSession2 and host to DelayedActionQueue, so
 * any other types fail with ClassCastException. buildHtml stands apart from this path: it wraps a
 * script body and link text into a minimal page.
 */
package ads.webview;

import ads.core.AdHost;
import ads.core.ButtonConfig;
import ads.core.DelayedActionQueue;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ads.callback.AdCallback;
import ads.adapter.AbstractAdPlugin;
import ads.adapter.AdPlugin;
import ads.mediation.AdSession2;
import ads.renderer.VastVideoPlugin;
import ads.ui.MraidPlugin;
import ads.plugin.PluginType;

public class MraidOverlayController {

    public AdCallback           owner;
    public AdHost host;
    public Logger               logger          = LoggerFactory.getLogger("O7InvRen");
    /**
     * Null until a caller assigns it; hasUrl and startPlugin treat null as nothing to load.
     */
    public String               url             = null;
    /**
     * Becomes true only after a plugin was created and the URL loaded; nothing here resets it to
     * false.
     */
    public boolean              shown           = false;

    public MraidOverlayController(AdCallback owner, AdHost host) {
        this.owner = owner;
        this.host = host;
    }

    /**
     * Both arguments are inserted verbatim, so toExec becomes the body of fire_click and linkText
     * sits inside an anchor whose click runs it. The CSS keeps any img within the viewport and
     * centres it through auto margins.
     */
    public final String buildHtml(String linkText, String toExec) {
        String r = "<!doctype html>"
                + "<html>"
                + "  <head>"
                + "    <style>"
                + "       body {"
                + "           margin:0;"
                + "       }"
                + "       img {"
                + "           max-height:100%;"
                + "           max-width:100%;"
                + "           position:absolute;"
                + "           left:-100%;"
                + "           right:-100%;"
                + "           top:-100%;"
                + "           bottom:-100%;"
                + "           margin:auto;"
                + "        }"
                + "    </style>"
                + "  </head>"
                + "  <body>"
                + "    <script>"
                + "      function fire_click() {"
                + toExec
                + "      }"
                + "    </script>"
                + "    <a onclick=\"fire_click()\" >"
                + linkText
                + "    </a>"
                + "  </body>"
                + "</html>";
        return r;
    }

    public boolean hasUrl() {
        return url != null;
    }

    public void startPlugin() {
        if (hasUrl() && owner != null) {

            // Only the close-button flag comes from the host's config; the other four arguments
            // are fixed strings.
            ButtonConfig buttonConfig = new ButtonConfig("2", "0",
                    ((DelayedActionQueue) host).config.showCloseButton, "0", "2");
            AbstractAdPlugin adPlugin = (VastVideoPlugin) owner;
            AdPlugin plugin = null;
            try {
                plugin = ((AdSession2) adPlugin.adContext).createAdapter(PluginType.MRAID_PLUGIN, buttonConfig);
            } catch (Exception e) {
                // creation errors are ignored; the plugin then stays unset
            }
            // A created plugin is the only gate for loading the URL; the plugin is destroyed right
            // after loading and is not used otherwise.
            if (plugin != null) {
                ((VastVideoPlugin) owner).getRenderer2().loadHtml(url);
                shown = true;
                ((MraidPlugin) plugin).onDestroy();
            }
        }
    }

}
