/*
 * Forwards each accepted String to a parser helper, together with the parser, builder and list
 * fixed at construction. Variant 0 calls AdParser.a with an Ad.Builder. Any other variant calls
 * LinearParser.d with a Linear.Builder.
 */
package app.vast.listeners;

import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.video.vast.model.Ad;
import com.smaato.sdk.video.vast.model.Linear;
import com.smaato.sdk.video.vast.parser.AdParser;
import com.smaato.sdk.video.vast.parser.LinearParser;
import com.smaato.sdk.video.vast.parser.RegistryXmlParser;

import java.util.List;

public final class AdOrLinearParseConsumer implements Consumer {
    public final int variant;
    public final RegistryXmlParser parser;
    // Ad.Builder for variant 0, Linear.Builder otherwise
    public final Object builder;
    public final List list;

    public AdOrLinearParseConsumer(RegistryXmlParser parser, Object builder, List list, int variant) {
        this.variant = variant;
        this.parser = parser;
        this.builder = builder;
        this.list = list;
    }

    @Override // com.smaato.sdk.core.util.fi.Consumer
    public final void accept(Object obj) {
        switch (this.variant) {
            case 0:
                // The builder's type is only checked here. A wrong builder type for the variant
                // throws ClassCastException at the first accept, not at construction.
                AdParser.a(this.parser, (Ad.Builder) this.builder, this.list, (String) obj);
                return;
            default:
                LinearParser.d(this.parser, (Linear.Builder) this.builder, this.list, (String) obj);
                return;
        }
    }
}
