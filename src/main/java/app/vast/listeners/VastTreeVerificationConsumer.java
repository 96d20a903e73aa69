/*
 * Forwards each accepted String to a parser helper, together with a RegistryXmlParser, two lists
 * and a target, all fixed at construction. Variant 0 calls VastTreeParser.a with the target as a
 * List. Any other variant calls VerificationParser.e with the target as a Verification.Builder.
 */
package app.vast.listeners;

import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.video.vast.model.Verification;
import com.smaato.sdk.video.vast.parser.RegistryXmlParser;
import com.smaato.sdk.video.vast.parser.VastTreeParser;
import com.smaato.sdk.video.vast.parser.VerificationParser;

import java.util.List;

public final class VastTreeVerificationConsumer implements Consumer {
    public final int variant;
    public final RegistryXmlParser parser;
    public final List firstList;
    public final List secondList;
    // a List for variant 0, a Verification.Builder otherwise
    public final Object target;

    public VastTreeVerificationConsumer(RegistryXmlParser parser, List firstList, List secondList, Object target, int variant) {
        this.variant = variant;
        this.parser = parser;
        this.firstList = firstList;
        this.secondList = secondList;
        this.target = target;
    }

    @Override // com.smaato.sdk.core.util.fi.Consumer
    public final void accept(Object obj) {
        switch (this.variant) {
            case 0:
                // Both helpers take the parser, firstList, secondList, target and String in that
                // order; a wrong target type throws ClassCastException only at the first accept.
                VastTreeParser.a(this.parser, this.firstList, this.secondList, (List) this.target, (String) obj);
                return;
            default:
                VerificationParser.e(this.parser, this.firstList, this.secondList, (Verification.Builder) this.target, (String) obj);
                return;
        }
    }
}
