/*
 * Writes an accepted String into a shared Creative.Builder. Kind 0 sets the creative id and any
 * other kind sets the ad id, so two instances over one builder can fill both fields.
 */
package app.vast.listeners;

import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.video.vast.model.Creative;

public final class CreativeIdSetter implements Consumer {
    public final Creative.Builder builder;
    public final int kind;

    public CreativeIdSetter(Creative.Builder builder, int kind) {
        this.kind = kind;
        this.builder = builder;
    }

    @Override
    public final void accept(Object o) {
        switch (this.kind) {
            case 0:
                this.builder.setId((String) o);
                return;
            default:
                this.builder.setAdId((String) o);
        }
    }
}
