/*
 * A task whose ﻐ hands the one payload, via onEventReceived, to each ah_2 in listeners in list
 * order.
 */
package ads.metrics;

import com.ironsource.adqualitysdk.sdk.expression.ah_2;
import com.ironsource.adqualitysdk.sdk.expression.ij_2;

import java.util.List;

import org.json.JSONObject;

public final class EventDispatchTask extends ij_2 {
    public List listeners;
    public JSONObject payload;

    public EventDispatchTask(List receivers, JSONObject data) {
        this.listeners = receivers;
        this.payload = data;
    }

    @Override
    public final void ﻐ() {
        // A non-ah_2 element throws ClassCastException when reached, after earlier listeners
        // already ran.
        for (ah_2 listener : (List<ah_2>) this.listeners) {
            listener.onEventReceived(this.payload);
        }
    }
}
