package fullscreen;

import callback.RendererCallback;
import ads.mediation.AdRenderer;

/**
 * Links an ad renderer with the callback of its placement.
 */
public class RendererPair {
    public AdRenderer adRenderer;
    public RendererCallback placement;

    public RendererPair(AdRenderer adRenderer, RendererCallback placement) {
        this.adRenderer = adRenderer;
        this.placement = placement;
    }
}
