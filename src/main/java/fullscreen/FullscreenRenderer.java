package fullscreen;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.ixtenix.inventory.renderer.inventory.fullscreen.O7InventoryRendererActivity;

import callback.RendererCallback;
import ads.core.ButtonConfigParser;
import ads.mediation.AdSession2;
import app.util.SdkHelper;

import rendering.BaseRenderer;

import java.util.Map;
import java.util.Objects;

import omid.OmidConfig;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FullscreenRenderer extends BaseRenderer {
    public RendererCallback placement;
    public String requestId;
    public Logger logger = LoggerFactory.getLogger("O7InvRen");

    public FullscreenRenderer(RendererCallback placement, Activity activity, boolean enabled, Map<String, Object> config, OmidConfig omidConfig) {
        super(placement, activity, enabled, ButtonConfigParser.parse(config), omidConfig);
        this.placement = placement;
        // The id is the current time in milliseconds, a hyphen, and the class hash, for example
        // "1700000000000-12345". The hash is the same for every instance, so two renderers made in
        // the same millisecond get the same id.
        this.requestId = System.currentTimeMillis() + "-" + FullscreenRenderer.class.hashCode();
        Objects.requireNonNull(this.logger);
    }

    @Override
    public void destroy() {
        // Must run on the UI thread, like createView, since both touch the shared registry.
        SdkHelper.checkOnUiThread();
        if (this.adRenderer != null) {
            ((AdSession2)this.adRenderer).destroy();
        }
        Objects.requireNonNull(RendererRegistry.logger);
        // Removes the pair that createView registered, so the static map does not keep the
        // renderer after destroy.
        RendererRegistry.renderers.remove(this.requestId);
    }

    @Override
    public View createView(Activity activity) {
        SdkHelper.checkOnUiThread();
        // The pair is registered before the activity starts, so the activity can find it by the
        // request id in the intent extra.
        RendererPair pair = new RendererPair(this.adRenderer, this.placement);
        Objects.requireNonNull(RendererRegistry.logger);
        RendererRegistry.renderers.put(this.requestId, pair);
        Intent intent = new Intent(activity, O7InventoryRendererActivity.class);
        intent.putExtra("intentPlacementIdExtraString", this.requestId);
        activity.startActivity(intent);
        // No view is returned here, because the ad is shown in a separate activity.
        return null;
    }

    @Override
    public boolean isFullscreen() {
        return true;
    }
}
