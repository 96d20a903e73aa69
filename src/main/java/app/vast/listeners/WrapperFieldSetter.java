package app.vast.listeners;

import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.video.vast.model.Wrapper;

/**
 * Sets one Wrapper.Builder field per instance: kind 0 takes a Boolean for allowing multiple ads,
 * and any other kind takes a String ad tag URI.
 */
public final class WrapperFieldSetter implements Consumer {
    public final Wrapper.Builder builder;
    public final int kind;

    public WrapperFieldSetter(Wrapper.Builder builder, int kind) {
        this.kind = kind;
        this.builder = builder;
    }

    @Override
    public final void accept(Object o) {
        switch (this.kind) {
            case 0:
                this.builder.setAllowMultipleAds((Boolean) o);
                return;
            // Every nonzero kind lands here, so its value must be a String.
            default:
                this.builder.setVastAdTagUri((String) o);
        }
    }
}
