/*
 * Adapts one Ad.Builder to a Consumer that writes a single field chosen at construction. Variant 0
 * stores the accepted value as the ad id. Any other variant stores it as the conditional-ad flag.
 */
package app.vast.listeners;

import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.video.vast.model.Ad;

public final class AdIdConditionalSetter implements Consumer {
    public final int variant;
    public final Ad.Builder builder;

    public AdIdConditionalSetter(Ad.Builder builder, int variant) {
        this.variant = variant;
        this.builder = builder;
    }

    @Override // com.smaato.sdk.core.util.fi.Consumer
    public final void accept(Object obj) {
        switch (this.variant) {
            case 0:
                this.builder.setId((String) obj);
                return;
            default:
                this.builder.setConditionalAd((Boolean) obj);
                return;
        }
    }
}
