/*
 * Fills one List captured at construction with parser output, with each instance fixed to one
 * handling by its variant. Variants 1, 4, 6 and the default pass an Exception with the list to
 * MediaFileParser.c, StaticResourceParser.b, TrackingParser.a and WrapperParser.f. Variant 13 adds
 * a VastBeacon and 14 adds a String. Variants 10, 12 and 15 append a List's elements, and the rest
 * add a single ParseError.
 */
package app.vast.listeners;

import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.video.vast.model.VastBeacon;
import com.smaato.sdk.video.vast.parser.MediaFileParser;
import com.smaato.sdk.video.vast.parser.ParseError;
import com.smaato.sdk.video.vast.parser.StaticResourceParser;
import com.smaato.sdk.video.vast.parser.TrackingParser;
import com.smaato.sdk.video.vast.parser.WrapperParser;

import java.util.List;

public final class WrapperErrorListCollector implements Consumer {
    public final int variant;
    public final List list;

    public WrapperErrorListCollector(List list, int variant) {
        this.variant = variant;
        this.list = list;
    }

    @Override // com.smaato.sdk.core.util.fi.Consumer
    public final void accept(Object obj) {
        switch (this.variant) {
            case 0:
                // The cast checks only the type, so a String or Exception passed to a ParseError
                // variant throws ClassCastException before the list changes.
                this.list.add((ParseError) obj);
                return;
            case 1:
                MediaFileParser.c(this.list, (Exception) obj);
                return;
            case 2:
                this.list.add((ParseError) obj);
                return;
            case 3:
                this.list.add((ParseError) obj);
                return;
            case 4:
                StaticResourceParser.b(this.list, (Exception) obj);
                return;
            case 5:
                this.list.add((ParseError) obj);
                return;
            case 6:
                TrackingParser.a(this.list, (Exception) obj);
                return;
            case 7:
                this.list.add((ParseError) obj);
                return;
            case 8:
                this.list.add((ParseError) obj);
                return;
            case 9:
                this.list.add((ParseError) obj);
                return;
            case 10:
                // addAll appends in the source list's iteration order and throws
                // NullPointerException for null.
                this.list.addAll((List) obj);
                return;
            case 11:
                this.list.add((ParseError) obj);
                return;
            case 12:
                this.list.addAll((List) obj);
                return;
            case 13:
                this.list.add((VastBeacon) obj);
                return;
            case 14:
                this.list.add((String) obj);
                return;
            case 15:
                this.list.addAll((List) obj);
                return;
            case 16:
                this.list.add((ParseError) obj);
                return;
            case 17:
                this.list.add((ParseError) obj);
                return;
            // Variant 18 and any value outside 0 to 17 reach WrapperParser.f, so an unexpected
            // variant treats its argument as an Exception.
            default:
                WrapperParser.f(this.list, (Exception) obj);
                return;
        }
    }
}
