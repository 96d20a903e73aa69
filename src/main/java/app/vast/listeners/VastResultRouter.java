/*
 * Sends each non-null ParseResult, together with two held lists, to a helper from InLineParser,
 * VerificationParser or VideoClicksParser. The branch is chosen by kind at construction: 0, 1, or
 * anything else.
 */
package app.vast.listeners;

import com.smaato.sdk.video.fi.NonNullConsumer;
import com.smaato.sdk.video.vast.parser.InLineParser;
import com.smaato.sdk.video.vast.parser.ParseResult;
import com.smaato.sdk.video.vast.parser.VerificationParser;
import com.smaato.sdk.video.vast.parser.VideoClicksParser;

import java.util.List;

public final class VastResultRouter implements NonNullConsumer {
    public final List primaryList;
    public final List secondaryList;
    public final int kind;

    public VastResultRouter(List primaryList, List secondaryList, int kind) {
        this.kind = kind;
        this.primaryList = primaryList;
        this.secondaryList = secondaryList;
    }

    @Override
    public final void accept(Object o) {
        switch (this.kind) {
            case 0:
                InLineParser.d(this.primaryList, this.secondaryList, (ParseResult) o);
                return;
            case 1:
                VerificationParser.a(this.primaryList, this.secondaryList, (ParseResult) o);
                return;
            // Every kind other than 0 and 1 falls through to VideoClicksParser.a.
            default:
                VideoClicksParser.a(this.primaryList, this.secondaryList, (ParseResult) o);
        }
    }
}
