/*
 * Fills one of three Icon.Builder fields per instance. Kind 0 sets the program from a String, kind
 * 1 sets the height from a Float, and any other kind sets the y position from a String.
 */
package app.vast.listeners;

import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.video.vast.model.Icon;

public final class IconProgramSetter implements Consumer {
    public final Icon.Builder builder;
    public final int kind;

    public IconProgramSetter(Icon.Builder builder, int kind) {
        this.kind = kind;
        this.builder = builder;
    }

    @Override
    public final void accept(Object o) {
        switch (this.kind) {
            case 0:
                this.builder.setProgram((String) o);
                return;
            case 1:
                this.builder.setHeight((Float) o);
                return;
            // Kinds 2 and up, and negative kinds, all end here.
            default:
                this.builder.setYPosition((String) o);
        }
    }
}
