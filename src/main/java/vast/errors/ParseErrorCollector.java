/*
 * Feeds values from parser callbacks into one list chosen by the caller, using a case number fixed
 * at construction to decide how each accepted value is handled. Most cases cast the value to
 * ParseError and add it, some append every element of a List, two add Companion or StaticResource
 * objects, and the rest pass the list together with the value, cast to Exception, to a static
 * helper on a parser or layer class. The constructor stores the list reference rather than a copy,
 * so whatever the consumer adds is seen by whoever passed the list in.
 */
package vast.errors;

import com.smaato.sdk.core.di.DiRegistry;
import com.smaato.sdk.core.openmeasurement.DiOMLayer;
import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.video.vast.model.Companion;
import com.smaato.sdk.video.vast.model.StaticResource;
import com.smaato.sdk.video.vast.parser.AdSystemParser;
import com.smaato.sdk.video.vast.parser.CompanionParser;
import com.smaato.sdk.video.vast.parser.ExtensionParser;
import com.smaato.sdk.video.vast.parser.IconClicksParser;
import com.smaato.sdk.video.vast.parser.IconParser;
import com.smaato.sdk.video.vast.parser.InLineParser;
import com.smaato.sdk.video.vast.parser.ParseError;

import java.util.List;

public final class ParseErrorCollector implements Consumer {
    /**
     * Selects the branch in accept; it is final, so one instance always handles every value the
     * same way.
     */
    public final int type;
    /**
     * The same list may receive ParseError, Companion or StaticResource objects, depending on the
     * case number.
     */
    public final List errors;

    public ParseErrorCollector(List list, int i) {
        this.type = i;
        this.errors = list;
    }

    @Override // com.smaato.sdk.core.util.fi.Consumer
    public final void accept(Object obj) {
        // A value of the wrong type for the chosen case fails with ClassCastException at the cast;
        // any number outside 0 to 28 falls to the default branch, which adds the value as a
        // ParseError.
        switch (this.type) {
            case 0:
                DiOMLayer.a(this.errors, (DiRegistry) obj);
                return;
            case 1:
                this.errors.add((ParseError) obj);
                return;
            case 2:
                this.errors.add((ParseError) obj);
                return;
            case 3:
                this.errors.addAll((List) obj);
                return;
            case 4:
                AdSystemParser.a(this.errors, (Exception) obj);
                return;
            case 5:
                List list = this.errors;
                // The incoming exception becomes the cause of a new one, so the stored ParseError,
                // tagged Advertiser, still carries the original failure.
                list.add(ParseError.buildFrom("Advertiser", new Exception("Unable to parse Advertiser name value", (Exception) obj)));
                return;
            case 6:
                this.errors.add((Companion) obj);
                return;
            case 7:
                this.errors.add((StaticResource) obj);
                return;
            case 8:
                CompanionParser.a(this.errors, (Exception) obj);
                return;
            case 9:
                this.errors.add((ParseError) obj);
                return;
            case 10:
                this.errors.add((ParseError) obj);
                return;
            case 11:
                this.errors.add((ParseError) obj);
                return;
            case 12:
                this.errors.addAll((List) obj);
                return;
            case 13:
                ExtensionParser.b(this.errors, (Exception) obj);
                return;
            case 14:
                this.errors.addAll((List) obj);
                return;
            case 15:
                IconClicksParser.d(this.errors, (Exception) obj);
                return;
            case 16:
                this.errors.add((ParseError) obj);
                return;
            case 17:
                this.errors.add((ParseError) obj);
                return;
            case 18:
                IconParser.e(this.errors, (Exception) obj);
                return;
            case 19:
                this.errors.addAll((List) obj);
                return;
            case 20:
                InLineParser.k(this.errors, (Exception) obj);
                return;
            case 21:
                this.errors.addAll((List) obj);
                return;
            case 22:
                InLineParser.a(this.errors, (Exception) obj);
                return;
            case 23:
                this.errors.addAll((List) obj);
                return;
            case 24:
                this.errors.add((ParseError) obj);
                return;
            case 25:
                this.errors.addAll((List) obj);
                return;
            case 26:
                this.errors.add((ParseError) obj);
                return;
            case 27:
                this.errors.add((ParseError) obj);
                return;
            case 28:
                this.errors.add((ParseError) obj);
                return;
            default:
                this.errors.add((ParseError) obj);
                return;
        }
    }
}
