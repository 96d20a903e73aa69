/*
 * Wraps an Ad.Builder as a Consumer that sets one field per call. With variant 0 the value is cast
 * to Integer and stored as the sequence. With any other variant it is cast to String and stored as
 * the ad type.
 */
package app.vast.listeners;

import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.video.vast.model.Ad;

public final class AdSequenceAdTypeSetter implements Consumer {
    public final int variant;
    public final Ad.Builder builder;

    public AdSequenceAdTypeSetter(Ad.Builder builder, int variant) {
        this.variant = variant;
        this.builder = builder;
    }

    @Override // com.smaato.sdk.core.util.fi.Consumer
    public final void accept(Object obj) {
        switch (this.variant) {
            case 0:
                this.builder.setSequence((Integer) obj);
                return;
            default:
                this.builder.setAdType((String) obj);
                return;
        }
    }
}
