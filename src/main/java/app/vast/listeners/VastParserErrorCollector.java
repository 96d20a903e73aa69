/*
 * Collects parser results into one List captured at construction, with the variant deciding what
 * each accepted object is. Variants 0, 2, 28 and the default pass an Exception with the list to
 * CategoryParser.a, CompanionAdsParser.d, ViewableImpressionParser.b and
 * ViewableImpressionParser.c. Variant 3 adds a VastBeacon. The rest add a single ParseError or
 * String, or append every element of a List.
 */
package app.vast.listeners;

import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.video.vast.model.VastBeacon;
import com.smaato.sdk.video.vast.parser.CategoryParser;
import com.smaato.sdk.video.vast.parser.CompanionAdsParser;
import com.smaato.sdk.video.vast.parser.ParseError;
import com.smaato.sdk.video.vast.parser.ViewableImpressionParser;

import java.util.List;

public final class VastParserErrorCollector implements Consumer {
    public final int variant;
    public final List list;

    public VastParserErrorCollector(List list, int variant) {
        this.variant = variant;
        this.list = list;
    }

    @Override // com.smaato.sdk.core.util.fi.Consumer
    public final void accept(Object obj) {
        switch (this.variant) {
            case 0:
                // The exception is not added here; what reaches the list is up to
                // CategoryParser.a.
                CategoryParser.a(this.list, (Exception) obj);
                return;
            case 1:
                // addAll copies the elements, not the List object, so later changes to the passed
                // list do not show here; a null argument throws NullPointerException.
                this.list.addAll((List) obj);
                return;
            case 2:
                CompanionAdsParser.d(this.list, (Exception) obj);
                return;
            case 3:
                this.list.add((VastBeacon) obj);
                return;
            case 4:
                this.list.addAll((List) obj);
                return;
            case 5:
                // The String variants (5, 16, 17, 18 and 24) add the text as one element rather
                // than a ParseError.
                this.list.add((String) obj);
                return;
            case 6:
                // ParseError variants append the error object itself; an Exception or String
                // arriving here fails the cast with ClassCastException.
                this.list.add((ParseError) obj);
                return;
            case 7:
                this.list.add((ParseError) obj);
                return;
            case 8:
                this.list.addAll((List) obj);
                return;
            case 9:
                this.list.addAll((List) obj);
                return;
            case 10:
                this.list.add((ParseError) obj);
                return;
            case 11:
                this.list.add((ParseError) obj);
                return;
            case 12:
                this.list.addAll((List) obj);
                return;
            case 13:
                this.list.add((ParseError) obj);
                return;
            case 14:
                this.list.add((ParseError) obj);
                return;
            case 15:
                this.list.add((ParseError) obj);
                return;
            case 16:
                this.list.add((String) obj);
                return;
            case 17:
                this.list.add((String) obj);
                return;
            case 18:
                this.list.add((String) obj);
                return;
            case 19:
                this.list.addAll((List) obj);
                return;
            case 20:
                this.list.add((ParseError) obj);
                return;
            case 21:
                this.list.addAll((List) obj);
                return;
            case 22:
                this.list.add((ParseError) obj);
                return;
            case 23:
                this.list.add((ParseError) obj);
                return;
            case 24:
                this.list.add((String) obj);
                return;
            case 25:
                this.list.addAll((List) obj);
                return;
            case 26:
                this.list.addAll((List) obj);
                return;
            case 27:
                this.list.add((ParseError) obj);
                return;
            case 28:
                // Variants 28 and 29 both go to ViewableImpressionParser, but to different
                // helpers, b and c, so they are not interchangeable.
                ViewableImpressionParser.b(this.list, (Exception) obj);
                return;
            // Any variant above 28, or any negative one, falls through to this branch.
            default:
                ViewableImpressionParser.c(this.list, (Exception) obj);
                return;
        }
    }
}
