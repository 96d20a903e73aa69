/*
 * Pairs an ad renderer with its placement listener so they can be looked up together by id.
 */
package fullscreen;

import ads.callback.AdEventListener;
import ads.mediation.AdRenderer;

public class RendererPair {
    public AdRenderer adRenderer;
    public AdEventListener placement;

    public RendererPair(AdRenderer adRenderer, AdEventListener placement) {
        this.adRenderer = adRenderer;
        this.placement = placement;
    }
}
