/*
 * Routes an accepted String into a JavaScriptResource.Builder. Kind 0 sets the API framework and
 * any other kind sets the URI, letting separate instances over one builder fill both fields as
 * parsing reaches them.
 */
package app.vast.listeners;

import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.video.vast.model.JavaScriptResource;

public final class JavaScriptResourceSetter implements Consumer {
    public final JavaScriptResource.Builder builder;
    public final int kind;

    public JavaScriptResourceSetter(JavaScriptResource.Builder builder, int kind) {
        this.kind = kind;
        this.builder = builder;
    }

    @Override
    public final void accept(Object o) {
        switch (this.kind) {
            case 0:
                this.builder.setApiFramework((String) o);
                return;
            default:
                this.builder.setUri((String) o);
        }
    }
}
