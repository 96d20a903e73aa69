/*
 * Binds a Companion.Builder to one setter per instance. Variant 0 stores a String as the companion
 * click-through, 1 stores a Float asset width, and any other variant stores a Float expanded
 * width. A value of the wrong type fails with ClassCastException before the builder is touched.
 */
package app.vast.listeners;

import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.video.vast.model.Companion;

public final class CompanionSizeSetter implements Consumer {
    public final int variant;
    public final Companion.Builder builder;

    public CompanionSizeSetter(Companion.Builder builder, int variant) {
        this.variant = variant;
        this.builder = builder;
    }

    @Override // com.smaato.sdk.core.util.fi.Consumer
    public final void accept(Object obj) {
        switch (this.variant) {
            case 0:
                this.builder.setCompanionClickThrough((String) obj);
                return;
            case 1:
                this.builder.setAssetWidth((Float) obj);
                return;
            default:
                this.builder.setExpandedWidth((Float) obj);
                return;
        }
    }
}
