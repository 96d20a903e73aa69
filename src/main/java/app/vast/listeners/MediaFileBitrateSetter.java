/*
 * Sets one MediaFile.Builder field per accepted value, with the field fixed by variant. Variants 0
 * (bitrate) and 1 (max bitrate) take an Integer. Any other variant takes a Boolean for
 * maintain-aspect-ratio.
 */
package app.vast.listeners;

import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.video.vast.model.MediaFile;

public final class MediaFileBitrateSetter implements Consumer {
    public final int variant;
    public final MediaFile.Builder builder;

    public MediaFileBitrateSetter(MediaFile.Builder builder, int variant) {
        this.variant = variant;
        this.builder = builder;
    }

    @Override // com.smaato.sdk.core.util.fi.Consumer
    public final void accept(Object obj) {
        switch (this.variant) {
            case 0:
                this.builder.setBitrate((Integer) obj);
                return;
            case 1:
                this.builder.setMaxBitrate((Integer) obj);
                return;
            default:
                // For example, variant 2 given Boolean.TRUE calls setMaintainAspectRatio with
                // Boolean.TRUE; an Integer passed here throws ClassCastException instead.
                this.builder.setMaintainAspectRatio((Boolean) obj);
                return;
        }
    }
}
