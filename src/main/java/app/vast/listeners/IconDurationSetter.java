/*
 * Passes an accepted String to an Icon.Builder: kind 0 sets its duration and any other kind sets
 * its API framework. The builder reference is shared, so each call changes the caller's builder.
 */
package app.vast.listeners;

import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.video.vast.model.Icon;

public final class IconDurationSetter implements Consumer {
    public final Icon.Builder builder;
    public final int kind;

    public IconDurationSetter(Icon.Builder builder, int kind) {
        this.kind = kind;
        this.builder = builder;
    }

    @Override
    public final void accept(Object o) {
        switch (this.kind) {
            case 0:
                this.builder.setDuration((String) o);
                return;
            default:
                this.builder.setApiFramework((String) o);
        }
    }
}
