/*
 * Creates a VideoRendererView for the AdHandler interface, handing each one the listener and
 * button configuration given to the factory.
 */
package video.renderer;

import android.content.Context;

import ads.core.ButtonConfig;

import ads.listener.ViewListener;

import ads.content.AdContent2;

import ads.render.AdHandler;

public class RendererViewFactory implements AdHandler {
    public ViewListener adConfig;
    public ButtonConfig measurementSession;

    public RendererViewFactory(final ViewListener adConfig, final ButtonConfig measurementSession) {
        this.adConfig = adConfig;
        this.measurementSession = measurementSession;
    }

    @Override
    public AdContent2 createRendererView(Context context) {
        // A new view is made on every call; all of them share the same stored adConfig and
        // measurementSession objects.
        return new VideoRendererView(context, adConfig, measurementSession);
    }
}
