/*
 * Lets a UniversalAdId.Builder take one String through the Consumer interface. Variant 0 records
 * it as the id registry and every other variant as the value, so setting both fields takes two
 * instances sharing the builder.
 */
package app.vast.listeners;

import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.video.vast.model.UniversalAdId;

public final class UniversalAdIdBuilderSetter implements Consumer {
    public final int variant;
    public final UniversalAdId.Builder builder;

    public UniversalAdIdBuilderSetter(UniversalAdId.Builder builder, int variant) {
        this.variant = variant;
        this.builder = builder;
    }

    @Override // com.smaato.sdk.core.util.fi.Consumer
    public final void accept(Object obj) {
        switch (this.variant) {
            case 0:
                this.builder.setIdRegistry((String) obj);
                return;
            default:
                this.builder.setValue((String) obj);
                return;
        }
    }
}
