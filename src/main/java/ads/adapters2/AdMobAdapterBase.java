/*
 * Supplies default factory answers for its subclasses: not a static integration, SDK id "AdMob"
 * and implementation id "DEFAULT".
 */
package ads.adapters2;

import app.ads.api.AdProviderFactory;

public abstract class AdMobAdapterBase implements AdProviderFactory {
    @Override
    public boolean isStaticIntegration() {
        return false;
    }

    @Override
    public String getSdkId() {
        return "AdMob";
    }

    @Override
    public String getImplementationId() {
        return "DEFAULT";
    }
}
