/*
 * Shows an ad in a separate full-screen activity instead of an inline view. createView registers
 * the delegate and placement in the static RendererRegistry under this renderer's requestId, then
 * starts the renderer activity with that id as an extra. onReady destroys the delegate session and
 * removes the registry entry. Both methods throw unless called on the UI thread, which keeps the
 * unsynchronised registry map on one thread.
 */
package fullscreen;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.ixtenix.inventory.renderer.inventory.fullscreen.O7InventoryRendererActivity;

import ads.callback.AdEventListener;
import ads.core.ButtonConfigParser;
import ads.mediation.AdSession2;

import ads.loader.BaseRenderer;

import java.util.Map;
import java.util.Objects;
import java.util.UUID;

import omid.OmidConfig;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FullscreenRenderer extends BaseRenderer {
    public AdEventListener placement;
    public String requestId;
    public Logger logger = LoggerFactory.getLogger("O7InvRen");

    public FullscreenRenderer(AdEventListener placement, Activity activity, boolean enabled, Map<String, Object> config, OmidConfig omidConfig) {
        super(placement, activity, enabled, ButtonConfigParser.parse(config), omidConfig);
        this.placement = placement;
        // The id is the current time in milliseconds, a hyphen, and a random UUID, so two
        // renderers made in the same millisecond still get different ids.
        this.requestId = System.currentTimeMillis() + "-" + UUID.randomUUID();
        Objects.requireNonNull(this.logger);
    }

    @Override
    public void onReady() {
        // Calling this off the main looper throws IllegalStateException.
        if (android.os.Looper.myLooper() != android.os.Looper.getMainLooper()) throw new IllegalStateException("Not running on UI thread");
        if (this.delegate != null) {
            ((AdSession2)this.delegate).destroy();
        }
        Objects.requireNonNull(RendererRegistry.logger);
        // Removes the pair that createView registered, so the registry does not keep it after the
        // session ends.
        RendererRegistry.renderers.remove(this.requestId);
    }

    @Override
    public View createView(Activity activity) {
        if (android.os.Looper.myLooper() != android.os.Looper.getMainLooper()) throw new IllegalStateException("Not running on UI thread");
        RendererPair pair = new RendererPair(this.delegate, this.placement);
        Objects.requireNonNull(RendererRegistry.logger);
        // Registered before the activity starts, so the id in the intent already resolves to this
        // pair.
        RendererRegistry.renderers.put(this.requestId, pair);
        Intent intent = new Intent(activity, O7InventoryRendererActivity.class);
        // The activity gets only the id string; it finds the delegate and placement through
        // RendererRegistry.
        intent.putExtra("intentPlacementIdExtraString", this.requestId);
        activity.startActivity(intent);
        // No inline view is returned; the ad is shown in the started activity.
        return null;
    }

    @Override
    public boolean isFullScreen() {
        return true;
    }
}
