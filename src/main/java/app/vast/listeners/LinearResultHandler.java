/*
 * Hands each non-null ParseResult, with the held Linear.Builder and list, to a LinearParser
 * helper. Kind 0 calls f and any other kind calls c, so a single class covers two callbacks that
 * write into the same builder and list.
 */
package app.vast.listeners;

import com.smaato.sdk.video.fi.NonNullConsumer;
import com.smaato.sdk.video.vast.model.Linear;
import com.smaato.sdk.video.vast.parser.LinearParser;
import com.smaato.sdk.video.vast.parser.ParseResult;

import java.util.List;

public final class LinearResultHandler implements NonNullConsumer {
    public final Linear.Builder builder;
    public final List list;
    public final int kind;

    public LinearResultHandler(Linear.Builder builder, List list, int kind) {
        this.kind = kind;
        this.builder = builder;
        this.list = list;
    }

    /**
     * The value must be a ParseResult; any other type fails the cast before either helper is
     * reached.
     */
    @Override
    public final void accept(Object o) {
        switch (this.kind) {
            case 0:
                LinearParser.f(this.builder, this.list, (ParseResult) o);
                return;
            default:
                LinearParser.c(this.builder, this.list, (ParseResult) o);
        }
    }
}
