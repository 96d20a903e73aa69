/*
 * Exposes one Creative.Builder setter as a Consumer. Kind 0 stores the value as an Integer
 * sequence, and any other kind stores it as a String API framework on the same builder.
 */
package app.vast.listeners;

import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.video.vast.model.Creative;

public final class CreativeFieldSetter implements Consumer {
    public final Creative.Builder builder;
    public final int kind;

    public CreativeFieldSetter(Creative.Builder builder, int kind) {
        this.kind = kind;
        this.builder = builder;
    }

    @Override
    public final void accept(Object o) {
        switch (this.kind) {
            case 0:
                this.builder.setSequence((Integer) o);
                return;
            // Every nonzero kind, not only 1, reaches this branch.
            default:
                this.builder.setApiFramework((String) o);
        }
    }
}
