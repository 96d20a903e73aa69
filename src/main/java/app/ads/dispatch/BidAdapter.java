/*
 * Supplies a map of extras for a bid, given a Context.
 */
package app.ads.dispatch;

import android.content.Context;

import java.util.Map;

public interface BidAdapter {
    Map<String, Object> getExtras(Context context);
}
