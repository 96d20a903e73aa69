/*
 * Hands each non-null ParseResult to an InLineParser helper together with the held InLine.Builder
 * and list. Kind 0 calls f and any other kind calls e, so one class serves two child-element
 * callbacks that share the same builder and list.
 */
package app.vast.listeners;

import com.smaato.sdk.video.fi.NonNullConsumer;
import com.smaato.sdk.video.vast.model.InLine;
import com.smaato.sdk.video.vast.parser.InLineParser;
import com.smaato.sdk.video.vast.parser.ParseResult;

import java.util.List;

public final class InLineResultHandler implements NonNullConsumer {
    public final InLine.Builder builder;
    public final List list;
    public final int kind;

    public InLineResultHandler(InLine.Builder builder, List list, int kind) {
        this.kind = kind;
        this.builder = builder;
        this.list = list;
    }

    /**
     * The value must be a ParseResult; any other type fails the cast before the helper runs.
     */
    @Override
    public final void accept(Object o) {
        switch (this.kind) {
            case 0:
                InLineParser.f(this.builder, this.list, (ParseResult) o);
                return;
            default:
                InLineParser.e(this.builder, this.list, (ParseResult) o);
        }
    }
}
