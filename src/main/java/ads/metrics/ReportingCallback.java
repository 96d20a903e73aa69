/*
 * Implements `ig_2` by forwarding the string received in `ﾒ` to the `e` method of the `as_2`
 * instance given at construction. Around the call it updates `as_2`'s static counters, so those
 * statics are shared with every other user of `as_2`.
 */
package ads.metrics;

import com.ironsource.adqualitysdk.sdk.expression.as_2;
import com.ironsource.adqualitysdk.sdk.expression.ig_2;

public final class ReportingCallback implements ig_2 {
    public as_2 settingsSource;

    public ReportingCallback(as_2 settingsSource) {
        this.settingsSource = settingsSource;
    }

    @Override
    public final void ﾒ(String str) {
        as_2 source = this.settingsSource;
        int step = as_2.g + 25;
        as_2.f = step % 128;
        int parity = step % 2;
        // The only call with an effect outside the counters; the string is passed through
        // unchanged.
        source.e(str);
        int nextStep = as_2.g + 19;
        as_2.f = nextStep % 128;
        if ((nextStep % 2 != 0 ? 64 : 59) == 64) {
            try {
                int quotient = 26 / 0;
            } catch (Throwable thrown) {
                throw thrown;
            }
        }
    }
}
