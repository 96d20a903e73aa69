/*
 * Receives ad results whenever a handler changes their state.
 */
package ads.inventory;

import ads.result.store.AdUnitResult;

public interface AdSink {

    void accept(AdUnitResult adUnitResult);

}
