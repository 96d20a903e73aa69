/*
 * Wraps a MediaFile.Builder as a Consumer for two fields. Variant 0 casts the value to Integer and
 * sets the minimum bitrate. Any other variant casts it to Boolean and sets the scalable flag.
 */
package app.vast.listeners;

import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.video.vast.model.MediaFile;

public final class MediaFileMinBitrateScalableSetter implements Consumer {
    public final int variant;
    public final MediaFile.Builder builder;

    public MediaFileMinBitrateScalableSetter(MediaFile.Builder builder, int variant) {
        this.variant = variant;
        this.builder = builder;
    }

    @Override // com.smaato.sdk.core.util.fi.Consumer
    public final void accept(Object obj) {
        switch (this.variant) {
            case 0:
                this.builder.setMinBitrate((Integer) obj);
                return;
            default:
                this.builder.setScalable((Boolean) obj);
                return;
        }
    }
}
