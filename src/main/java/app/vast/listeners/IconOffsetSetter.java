/*
 * Forwards an accepted value to an Icon.Builder. Kind 0 takes it as a String offset and any other
 * kind as a Float pixel ratio, so the caller must match the value type to the kind.
 */
package app.vast.listeners;

import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.video.vast.model.Icon;

public final class IconOffsetSetter implements Consumer {
    public final Icon.Builder builder;
    public final int kind;

    public IconOffsetSetter(Icon.Builder builder, int kind) {
        this.kind = kind;
        this.builder = builder;
    }

    @Override
    public final void accept(Object o) {
        switch (this.kind) {
            case 0:
                this.builder.setOffset((String) o);
                return;
            default:
                this.builder.setPxRatio((Float) o);
        }
    }
}
