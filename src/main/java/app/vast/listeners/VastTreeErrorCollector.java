/*
 * Accumulates parser output into one List held from construction, with a variant fixed per
 * instance selecting the handling. Exception variants 3, 4, 5, 6, 8, 9 and 15 hand the list and
 * exception to helpers in UniversalAdIdParser, VastTreeParser, VerificationParser,
 * VideoClicksParser and WrapperParser. The other variants add a ParseError, VastBeacon or String,
 * or append a List's elements.
 */
package app.vast.listeners;

import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.video.vast.model.VastBeacon;
import com.smaato.sdk.video.vast.parser.ParseError;
import com.smaato.sdk.video.vast.parser.UniversalAdIdParser;
import com.smaato.sdk.video.vast.parser.VastTreeParser;
import com.smaato.sdk.video.vast.parser.VerificationParser;
import com.smaato.sdk.video.vast.parser.VideoClicksParser;
import com.smaato.sdk.video.vast.parser.WrapperParser;

import java.util.List;

public final class VastTreeErrorCollector implements Consumer {
    public final int variant;
    public final List list;

    public VastTreeErrorCollector(List list, int variant) {
        this.variant = variant;
        this.list = list;
    }

    @Override // com.smaato.sdk.core.util.fi.Consumer
    public final void accept(Object obj) {
        switch (this.variant) {
            case 0:
                this.list.add((ParseError) obj);
                return;
            case 1:
                this.list.add((ParseError) obj);
                return;
            case 2:
                this.list.add((ParseError) obj);
                return;
            case 3:
                UniversalAdIdParser.a(this.list, (Exception) obj);
                return;
            case 4:
                // VastTreeParser has two helpers here: e for variant 4 and d for variant 5.
                VastTreeParser.e(this.list, (Exception) obj);
                return;
            case 5:
                VastTreeParser.d(this.list, (Exception) obj);
                return;
            case 6:
                VerificationParser.b(this.list, (Exception) obj);
                return;
            case 7:
                this.list.addAll((List) obj);
                return;
            case 8:
                // Variants 6 and 8 both go to VerificationParser, to b and g respectively.
                VerificationParser.g(this.list, (Exception) obj);
                return;
            case 9:
                VideoClicksParser.e(this.list, (Exception) obj);
                return;
            case 10:
                // Only variant 10 adds a VastBeacon in this class.
                this.list.add((VastBeacon) obj);
                return;
            case 11:
                this.list.add((String) obj);
                return;
            case 12:
                this.list.add((String) obj);
                return;
            case 13:
                this.list.addAll((List) obj);
                return;
            case 14:
                this.list.add((ParseError) obj);
                return;
            case 15:
                WrapperParser.g(this.list, (Exception) obj);
                return;
            case 16:
                this.list.add((String) obj);
                return;
            // Variant 17 and any out-of-range value append the elements of a List; a null argument
            // makes addAll throw NullPointerException.
            default:
                this.list.addAll((List) obj);
                return;
        }
    }
}
