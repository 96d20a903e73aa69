/*
 * Maps a configured ad size to the display strategy for it.
 */
package ads.inventory;

import com.ixtenix.inventory.navidad.o7.config.NavidAdConfig;

public interface DisplayStrategyProvider {
    DisplayStrategy getAdDisplayStrategy(NavidAdConfig.AdSize adSize);
}
