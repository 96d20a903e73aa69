/*
 * Turns a Companion.Builder into a Consumer fixed to one field by its variant. Variant 0 casts
 * each accepted value to String and sets the API framework. Every other variant casts it to Float
 * and sets the pixel ratio.
 */
package app.vast.listeners;

import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.video.vast.model.Companion;

public final class CompanionApiFrameworkSetter implements Consumer {
    public final int variant;
    public final Companion.Builder builder;

    public CompanionApiFrameworkSetter(Companion.Builder builder, int variant) {
        this.variant = variant;
        this.builder = builder;
    }

    @Override // com.smaato.sdk.core.util.fi.Consumer
    public final void accept(Object obj) {
        switch (this.variant) {
            case 0:
                this.builder.setApiFramework((String) obj);
                return;
            default:
                this.builder.setPxRatio((Float) obj);
                return;
        }
    }
}
