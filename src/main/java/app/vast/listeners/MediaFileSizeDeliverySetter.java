/*
 * Feeds one accepted value into a MediaFile.Builder, with the variant picking the field. Variant 0
 * sets the file size from an Integer, 1 sets the delivery from a Delivery value, 2 sets the type
 * from a String, and anything else sets the height from a Float.
 */
package app.vast.listeners;

import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.video.vast.model.Delivery;
import com.smaato.sdk.video.vast.model.MediaFile;

public final class MediaFileSizeDeliverySetter implements Consumer {
    public final int variant;
    public final MediaFile.Builder builder;

    public MediaFileSizeDeliverySetter(MediaFile.Builder builder, int variant) {
        this.variant = variant;
        this.builder = builder;
    }

    @Override // com.smaato.sdk.core.util.fi.Consumer
    public final void accept(Object obj) {
        switch (this.variant) {
            case 0:
                this.builder.setFileSize((Integer) obj);
                return;
            case 1:
                this.builder.setDelivery((Delivery) obj);
                return;
            case 2:
                this.builder.setType((String) obj);
                return;
            // For example, variant 3 given a Float of 480 calls setHeight with that Float.
            default:
                this.builder.setHeight((Float) obj);
                return;
        }
    }
}
