/*
 * Adapts three Wrapper.Builder setters to Consumer. Kind 0 sets whether further wrappers are
 * followed, kind 1 sets fallback on no ad, both from Booleans, and any other kind sets blocked ad
 * categories from a String.
 */
package app.vast.listeners;

import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.video.vast.model.Wrapper;

public final class WrapperFlagSetter implements Consumer {
    public final Wrapper.Builder builder;
    public final int kind;

    public WrapperFlagSetter(Wrapper.Builder builder, int kind) {
        this.kind = kind;
        this.builder = builder;
    }

    @Override
    public final void accept(Object o) {
        switch (this.kind) {
            case 0:
                this.builder.setFollowAdditionalWrappers((Boolean) o);
                return;
            case 1:
                this.builder.setFallbackOnNoAd((Boolean) o);
                return;
            default:
                this.builder.setBlockedAdCategories((String) o);
        }
    }
}
