/*
 * Adapts a Tracking.Builder to a Consumer that fills one field per instance. Variant 0 expects a
 * VastEvent and sets the event, and any other variant expects a String and sets the URL.
 * Mismatched types throw ClassCastException.
 */
package app.vast.listeners;

import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.video.vast.model.Tracking;
import com.smaato.sdk.video.vast.model.VastEvent;

public final class TrackingBuilderSetter implements Consumer {
    public final int variant;
    public final Tracking.Builder builder;

    public TrackingBuilderSetter(Tracking.Builder builder, int variant) {
        this.variant = variant;
        this.builder = builder;
    }

    @Override // com.smaato.sdk.core.util.fi.Consumer
    public final void accept(Object obj) {
        switch (this.variant) {
            case 0:
                this.builder.setVastEvent((VastEvent) obj);
                return;
            default:
                this.builder.setUrl((String) obj);
                return;
        }
    }
}
