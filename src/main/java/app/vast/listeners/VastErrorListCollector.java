/*
 * Appends parser output into one List captured at construction, with the variant choosing how the
 * accepted object is treated. Some variants add a single ParseError, VastBeacon or String, and
 * others add every element of a List. Exception-taking variants, and variant 27 with a String,
 * delegate to static parser helpers together with the list. The list is only written here, never
 * read or cleared.
 */
package app.vast.listeners;

import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.video.vast.model.VastBeacon;
import com.smaato.sdk.video.vast.parser.CompanionParser;
import com.smaato.sdk.video.vast.parser.CreativeParser;
import com.smaato.sdk.video.vast.parser.IconParser;
import com.smaato.sdk.video.vast.parser.InLineParser;
import com.smaato.sdk.video.vast.parser.JavaScriptResourceParser;
import com.smaato.sdk.video.vast.parser.ParseError;
import com.smaato.sdk.video.vast.parser.VastTreeParser;
import com.smaato.sdk.video.vast.parser.ViewableImpressionParser;

import java.util.List;

public final class VastErrorListCollector implements Consumer {
    public final int variant;
    public final List list;

    public VastErrorListCollector(List list, int variant) {
        this.variant = variant;
        this.list = list;
    }

    @Override // com.smaato.sdk.core.util.fi.Consumer
    public final void accept(Object e) {
        switch (this.variant) {
            case 0:
                // Collection.addAll throws NullPointerException for a null argument, so
                // list-taking variants cannot be handed null.
                this.list.addAll((List) e);
                return;
            case 1:
                this.list.addAll((List) e);
                return;
            case 2:
                // A null value passes this cast unchanged; whether it can be added depends on the
                // list supplied.
                this.list.add((ParseError) e);
                return;
            case 3:
                this.list.add((ParseError) e);
                return;
            case 4:
                this.list.addAll((List) e);
                return;
            case 5:
                // The exception itself is not added here. The list and exception go to
                // CompanionParser.d, while variant 6 goes to the separate CompanionParser.k.
                CompanionParser.d(this.list, (Exception) e);
                return;
            case 6:
                CompanionParser.k(this.list, (Exception) e);
                return;
            case 7:
                this.list.add((ParseError) e);
                return;
            case 8:
                this.list.add((ParseError) e);
                return;
            case 9:
                this.list.add((ParseError) e);
                return;
            case 10:
                CreativeParser.a(this.list, (Exception) e);
                return;
            case 11:
                // Variants 11 and 16 add a VastBeacon and a String, so the element type an
                // instance adds depends on its variant.
                this.list.add((VastBeacon) e);
                return;
            case 12:
                this.list.addAll((List) e);
                return;
            case 13:
                this.list.add((ParseError) e);
                return;
            case 14:
                this.list.add((ParseError) e);
                return;
            case 15:
                IconParser.f(this.list, (Exception) e);
                return;
            case 16:
                this.list.add((String) e);
                return;
            case 17:
                InLineParser.j(this.list, (Exception) e);
                return;
            case 18:
                this.list.addAll((List) e);
                return;
            case 19:
                this.list.addAll((List) e);
                return;
            case 20:
                this.list.addAll((List) e);
                return;
            case 21:
                this.list.add((ParseError) e);
                return;
            case 22:
                JavaScriptResourceParser.a(this.list, (Exception) e);
                return;
            case 23:
                this.list.addAll((List) e);
                return;
            case 24:
                this.list.add((ParseError) e);
                return;
            case 25:
                this.list.add((ParseError) e);
                return;
            case 26:
                this.list.add((ParseError) e);
                return;
            case 27:
                // Unlike the other delegating variants, 27 hands VastTreeParser.c a String rather
                // than an Exception.
                VastTreeParser.c(this.list, (String) e);
                return;
            case 28:
                this.list.addAll((List) e);
                return;
            // Variant 29 and every value outside 0 to 28 end here, so an out-of-range variant
            // casts its argument to Exception.
            default:
                ViewableImpressionParser.e(this.list, (Exception) e);
                return;
        }
    }
}
