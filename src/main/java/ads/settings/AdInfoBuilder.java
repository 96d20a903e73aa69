/*
 * Mutable holder of ad media settings (URL, size, MIME type, asset, timing and playback flags);
 * the constructor sets none of them.
 */
package ads.settings;

import app.adapter.IbaState;

public class AdInfoBuilder implements AdContext {

    public String url;
    public int width;
    public int height;
    public String mimeType;
    public IbaState asset;
    public int timeout;
    public int delay;
    public boolean muted;
    public boolean autoPlay;

    public AdInfoBuilder(Object settings) {
    }
}
