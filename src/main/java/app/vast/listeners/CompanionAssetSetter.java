/*
 * Lets a Companion.Builder receive one attribute through the Consumer interface, with the variant
 * chosen at construction picking the setter. Variant 0 sets alt text and 1 sets the id, both from
 * Strings. Variant 2 sets the asset height from a Float.
 */
package app.vast.listeners;

import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.video.vast.model.Companion;

public final class CompanionAssetSetter implements Consumer {
    public final int variant;
    public final Companion.Builder builder;

    public CompanionAssetSetter(Companion.Builder builder, int variant) {
        this.variant = variant;
        this.builder = builder;
    }

    @Override // com.smaato.sdk.core.util.fi.Consumer
    public final void accept(Object obj) {
        switch (this.variant) {
            case 0:
                this.builder.setAltText((String) obj);
                return;
            case 1:
                this.builder.setId((String) obj);
                return;
            case 2:
                this.builder.setAssetHeight((Float) obj);
                return;
            // Variant 3, and every value outside 0 to 2 including negatives, lands here and sets
            // the expanded height.
            default:
                this.builder.setExpandedHeight((Float) obj);
                return;
        }
    }
}
