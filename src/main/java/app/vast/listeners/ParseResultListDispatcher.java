/*
 * Passes each ParseResult it receives, along with the two lists captured at construction, to one
 * of six static parser helpers selected by the variant. Variants 0 to 4 map to
 * ArrayXmlClassParser.a, IconClicksParser.b, InLineParser.g, InLineParser.h and VastTreeParser.b,
 * and any other value reaches WrapperParser.e. The dispatcher keeps no state beyond those
 * references and returns nothing, so any effect happens inside the helpers.
 */
package app.vast.listeners;

import com.smaato.sdk.video.fi.NonNullConsumer;
import com.smaato.sdk.video.vast.parser.ArrayXmlClassParser;
import com.smaato.sdk.video.vast.parser.IconClicksParser;
import com.smaato.sdk.video.vast.parser.InLineParser;
import com.smaato.sdk.video.vast.parser.ParseResult;
import com.smaato.sdk.video.vast.parser.VastTreeParser;
import com.smaato.sdk.video.vast.parser.WrapperParser;

import java.util.List;

public final class ParseResultListDispatcher implements NonNullConsumer {
    public final int variant;
    public final List firstList;
    public final List secondList;

    public ParseResultListDispatcher(List firstList, List secondList, int variant) {
        this.variant = variant;
        this.firstList = firstList;
        this.secondList = secondList;
    }

    @Override // com.smaato.sdk.video.fi.NonNullConsumer
    public final void accept(Object obj) {
        switch (this.variant) {
            case 0:
                ArrayXmlClassParser.a(this.firstList, this.secondList, (ParseResult) obj);
                return;
            case 1:
                IconClicksParser.b(this.firstList, this.secondList, (ParseResult) obj);
                return;
            case 2:
                // InLineParser has two entries here, g for variant 2 and h for variant 3, so these
                // two values are not interchangeable.
                InLineParser.g(this.firstList, this.secondList, (ParseResult) obj);
                return;
            case 3:
                InLineParser.h(this.firstList, this.secondList, (ParseResult) obj);
                return;
            case 4:
                VastTreeParser.b(this.firstList, this.secondList, (ParseResult) obj);
                return;
            default:
                WrapperParser.e(this.firstList, this.secondList, (ParseResult) obj);
                return;
        }
    }
}
