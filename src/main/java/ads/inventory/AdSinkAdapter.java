/*
 * Forwards each accepted result to onResultStateChanged of the AdStorage given at construction, so
 * every state change a handler reports goes straight to that storage.
 */
package ads.inventory;

import ads.result.store.AdUnitResult;
import ads.result.store.AdStorage;

public class AdSinkAdapter implements AdSink {

    public final AdStorage adLoader;

    public AdSinkAdapter(AdStorage adLoader) {
        this.adLoader = adLoader;
    }

    @Override
    public void accept(AdUnitResult adUnitResult) {
        adLoader.onResultStateChanged(adUnitResult);
    }

}
