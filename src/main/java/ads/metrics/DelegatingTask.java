/*
 * Task whose `ﻐ` method calls `ﾇ` on the `ce_2` connector supplied at construction; it keeps no
 * other state.
 */
package ads.metrics;

import com.ironsource.adqualitysdk.sdk.expression.ce_2;
import com.ironsource.adqualitysdk.sdk.expression.ij_2;

public final class DelegatingTask extends ij_2 {
    public ce_2 connector;

    public DelegatingTask(ce_2 adConnector) {
        this.connector = adConnector;
    }

    @Override
    public final void ﻐ() {
        this.connector.ﾇ();
    }
}
