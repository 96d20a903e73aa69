/*
 * Routes a single accepted value to one of six MediaFile.Builder setters, chosen by the variant
 * given at construction. Variants 0 to 3 cast the value to String and set the id, API framework,
 * media type and URL. Variant 4 casts it to Float and sets the width.
 */
package app.vast.listeners;

import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.video.vast.model.MediaFile;

public final class MediaFileFieldsSetter implements Consumer {
    public final int variant;
    public final MediaFile.Builder builder;

    public MediaFileFieldsSetter(MediaFile.Builder builder, int variant) {
        this.variant = variant;
        this.builder = builder;
    }

    @Override // com.smaato.sdk.core.util.fi.Consumer
    public final void accept(Object obj) {
        switch (this.variant) {
            case 0:
                this.builder.setId((String) obj);
                return;
            case 1:
                this.builder.setApiFramework((String) obj);
                return;
            case 2:
                this.builder.setMediaType((String) obj);
                return;
            case 3:
                this.builder.setUrl((String) obj);
                return;
            case 4:
                this.builder.setWidth((Float) obj);
                return;
            // Variant 5, and any number above 4 or below 0, sets the codec from a String.
            default:
                this.builder.setCodec((String) obj);
                return;
        }
    }
}
