/*
 * Relays each ParseResult it receives, together with the two lists fixed at construction, to a
 * static parser helper. Variant 0 calls CompanionAdsParser.b, and any other variant calls
 * VideoClicksParser.d.
 */
package app.vast.listeners;

import com.smaato.sdk.video.fi.NonNullConsumer;
import com.smaato.sdk.video.vast.parser.CompanionAdsParser;
import com.smaato.sdk.video.vast.parser.ParseResult;
import com.smaato.sdk.video.vast.parser.VideoClicksParser;

import java.util.List;

public final class CompanionVideoClicksDispatcher implements NonNullConsumer {
    public final int variant;
    /**
     * Both lists go to either helper in the same order, so swapping them at construction swaps the
     * arguments those helpers receive.
     */
    public final List firstList;
    public final List secondList;

    public CompanionVideoClicksDispatcher(List firstList, List secondList, int variant) {
        this.variant = variant;
        this.firstList = firstList;
        this.secondList = secondList;
    }

    @Override // com.smaato.sdk.video.fi.NonNullConsumer
    public final void accept(Object obj) {
        switch (this.variant) {
            case 0:
                CompanionAdsParser.b(this.firstList, this.secondList, (ParseResult) obj);
                return;
            default:
                VideoClicksParser.d(this.firstList, this.secondList, (ParseResult) obj);
                return;
        }
    }
}
