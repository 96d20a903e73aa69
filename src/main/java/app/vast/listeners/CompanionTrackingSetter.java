/*
 * Adapts a Companion.Builder to the Consumer interface for three fields chosen by variant. Variant
 * 0 takes a List of tracking events, 1 takes a String ad slot id, and any other variant takes a
 * String rendering mode.
 */
package app.vast.listeners;

import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.video.vast.model.Companion;

import java.util.List;

public final class CompanionTrackingSetter implements Consumer {
    public final int variant;
    public final Companion.Builder builder;

    public CompanionTrackingSetter(Companion.Builder builder, int variant) {
        this.variant = variant;
        this.builder = builder;
    }

    @Override // com.smaato.sdk.core.util.fi.Consumer
    public final void accept(Object obj) {
        switch (this.variant) {
            case 0:
                // Only the raw List type is checked here; the list's elements are not inspected
                // before the list is handed to the builder.
                this.builder.setTrackingEvents((List) obj);
                return;
            case 1:
                this.builder.setAdSlotID((String) obj);
                return;
            default:
                this.builder.setRenderingMode((String) obj);
                return;
        }
    }
}
