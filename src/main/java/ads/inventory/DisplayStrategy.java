/*
 * Yields the result to show next and names the strategy used.
 */
package ads.inventory;

import ads.result.store.AdUnitResult;
import com.ixtenix.inventory.navidad.core.display.AdDisplayStrategies;

public interface DisplayStrategy {

    AdUnitResult getAd();

    AdDisplayStrategies getName();
}
