/*
 * Feeds each accepted value into a shared list, with the branch fixed by kind at construction.
 * Kinds 0 and 2 hand the list and an Exception to parser helpers, kind 1 appends one VastBeacon,
 * and every other kind appends all items of a List.
 */
package app.vast.listeners;

import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.video.vast.model.VastBeacon;
import com.smaato.sdk.video.vast.parser.ViewableImpressionParser;
import com.smaato.sdk.video.vast.parser.WrapperParser;

import java.util.List;

public final class CollectingConsumer implements Consumer {
    public final List sink;
    public final int kind;

    public CollectingConsumer(List sink, int kind) {
        this.kind = kind;
        this.sink = sink;
    }

    @Override
    public final void accept(Object o) {
        switch (this.kind) {
            case 0:
                ViewableImpressionParser.d(this.sink, (Exception) o);
                return;
            case 1:
                this.sink.add((VastBeacon) o);
                return;
            case 2:
                WrapperParser.d(this.sink, (Exception) o);
                return;
            // Any kind outside 0 to 2 lands here, so the value must be a List or the cast throws
            // ClassCastException.
            default:
                this.sink.addAll((List) o);
        }
    }
}
