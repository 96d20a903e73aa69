/*
 * Feeds each non-null ParseResult, with the held Wrapper.Builder and list, to a WrapperParser
 * helper. Kind 0 calls c and any other kind calls b, so two instances over one builder and list
 * can serve separate callbacks.
 */
package app.vast.listeners;

import com.smaato.sdk.video.fi.NonNullConsumer;
import com.smaato.sdk.video.vast.model.Wrapper;
import com.smaato.sdk.video.vast.parser.ParseResult;
import com.smaato.sdk.video.vast.parser.WrapperParser;

import java.util.List;

public final class WrapperAdHandler implements NonNullConsumer {
    public final Wrapper.Builder builder;
    public final List list;
    public final int kind;

    public WrapperAdHandler(Wrapper.Builder builder, List list, int kind) {
        this.kind = kind;
        this.builder = builder;
        this.list = list;
    }

    /**
     * The value must be a ParseResult; otherwise the cast throws before the helper runs.
     */
    @Override
    public final void accept(Object o) {
        switch (this.kind) {
            case 0:
                WrapperParser.c(this.builder, this.list, (ParseResult) o);
                return;
            default:
                WrapperParser.b(this.builder, this.list, (ParseResult) o);
        }
    }
}
