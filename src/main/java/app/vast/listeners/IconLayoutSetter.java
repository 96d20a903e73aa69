/*
 * Adapts two Icon.Builder setters to Consumer. Kind 0 expects a Float width; any other kind
 * expects a String x position. A value of the wrong type fails the cast with ClassCastException.
 */
package app.vast.listeners;

import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.video.vast.model.Icon;

public final class IconLayoutSetter implements Consumer {
    public final Icon.Builder builder;
    public final int kind;

    public IconLayoutSetter(Icon.Builder builder, int kind) {
        this.kind = kind;
        this.builder = builder;
    }

    @Override
    public final void accept(Object o) {
        switch (this.kind) {
            case 0:
                this.builder.setWidth((Float) o);
                return;
            default:
                this.builder.setXPosition((String) o);
        }
    }
}
