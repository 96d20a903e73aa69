/*
 * Routes ad-unit errors and availability changes to a handler chosen by the ad-unit type fixed at
 * construction. Interstitial and rewarded-video errors go to different singletons. Availability
 * goes only to the rewarded-video one, and any other unit is logged as unsupported.
 */
package mediation.callbacks;

import com.ironsource.mediationsdk.F;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo;
import com.ironsource.mediationsdk.ae_2;
import com.ironsource.mediationsdk.logger.IronLog;
import com.ironsource.mediationsdk.logger.IronSourceError;

public final class AdUnitEventForwarder {
    public IronSource.AD_UNIT adUnit = null;

    public AdUnitEventForwarder(IronSource.AD_UNIT adUnit) {
        this.adUnit = adUnit;
    }

    /**
     * A null adUnit matches neither branch and ends in the warning.
     */
    public final void reportError(IronSourceError ironSourceError) {
        if (this.adUnit == IronSource.AD_UNIT.INTERSTITIAL) {
            F.a().a(ironSourceError);
        } else if (this.adUnit == IronSource.AD_UNIT.REWARDED_VIDEO) {
            ae_2.a().a(ironSourceError);
        } else {
            IronLog.INTERNAL.warning("ad unit not supported - " + this.adUnit);
        }
    }

    /**
     * Only rewarded video forwards availability; an interstitial unit, though accepted by
     * reportError, falls to the warning here.
     */
    public final void reportAvailability(boolean z, AdInfo adInfo) {
        IronSource.AD_UNIT ad_unit = this.adUnit;
        if (ad_unit == IronSource.AD_UNIT.REWARDED_VIDEO) {
            ae_2.a().a(z, adInfo);
        } else {
            IronLog.INTERNAL.warning("ad unit not supported - " + ad_unit);
        }
    }
}
