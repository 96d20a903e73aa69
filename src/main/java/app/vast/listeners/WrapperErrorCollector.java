/*
 * Adds to a shared list. Kind 0 appends all items of an accepted List, and any other kind passes
 * the list and an Exception to WrapperParser.h; the kind mapping is the reverse of
 * CollectingConsumer's.
 */
package app.vast.listeners;

import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.video.vast.parser.WrapperParser;

import java.util.List;

public final class WrapperErrorCollector implements Consumer {
    public final List sink;
    public final int kind;

    public WrapperErrorCollector(List sink, int kind) {
        this.kind = kind;
        this.sink = sink;
    }

    @Override
    public final void accept(Object o) {
        switch (this.kind) {
            case 0:
                this.sink.addAll((List) o);
                return;
            default:
                WrapperParser.h(this.sink, (Exception) o);
        }
    }
}
