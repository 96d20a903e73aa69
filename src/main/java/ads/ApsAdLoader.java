/*
 * Wraps another loader and turns an ad format plus slot identifier into a size object passed to
 * setSizes. The constructor stores the slot, checks the format and logs rather than throws, then
 * stores the format and runs applyAdSize, logging any runtime failure. applyAdSize resolves smart
 * banners to a concrete format and takes width and height from that format's ordinal. It then
 * picks which b0_2 variant to build from the unresolved format's ordinal.
 */
package ads;

import com.amazon.device.ads.b0_2;
import com.amazon.device.ads.u0;
import com.amazon.device.ads.z_2;

import adformat.AdFormat;

import adlog.DTBLog;

public class ApsAdLoader extends z_2 {

    public AdFormat adFormat;
    public String slotUUID;


    public ApsAdLoader(z_2 adLoader, String slotUUID, AdFormat adSize) {
        super(adLoader);
        this.slotUUID = slotUUID;
        // The format sits in an array so the null-or-blank loop can check it; since it is not a
        // String, only null marks it invalid.
        Object[] result = {adSize};
        boolean invalid = false;
        try {
            // A parameter is invalid when it is null or a blank string
            for (int i = ZeroConstants.ZERO; i < result.length; i++) {
                if (result[i] == null || (result[i] instanceof String
                        && ((String) result[i]).trim().length() == 0)) {
                    invalid = true;
                    break;
                }
            }
            if (invalid) {
                throw new IllegalArgumentException("Invalid parameters passed");
            }
        } catch (IllegalArgumentException e) {
            DTBLog.error(1, 1, "Invalid argument for calling the method", e);
        }
        try {
            this.adFormat = adSize;
            applyAdSize();
        } catch (RuntimeException e) {
            DTBLog.error(1, 1, "API failure:ApsAdRequest - setApsAdFormat", e);
        }

    }

    /**
     * Apply an AdSize as allowed from {@link AdFormat}. If the ad format is smart banner, it is
     * specifically determined by whether the app is on a tablet or mobile
     */
    public final void applyAdSize() {
        int width, height;
        // A smart banner becomes LEADERBOARD when u0.b() returns true and BANNER otherwise, so the
        // switches below see one fixed size.
        final AdFormat validAdFormat =
                (this.adFormat == AdFormat.BANNER_SMART) ?
                        (u0.b() ? AdFormat.LEADERBOARD : AdFormat.BANNER) :
                        this.adFormat;
        // Find width
        switch (validAdFormat.ordinal()) {
            case 0:
            case 5:
                width = 320;
                break;
            case 1:
                width = 300;
                break;
            case 2:
                width = 728;
                break;
            default:
                width = 9999;
                break;
        }
        // Find height
        final AdFormat heightFindingValidAdSize =
                this.adFormat == AdFormat.BANNER_SMART ?
                        (u0.b() ? AdFormat.LEADERBOARD : AdFormat.BANNER) :
                        this.adFormat;
        switch (heightFindingValidAdSize.ordinal()) {
            case 0:
                height = 50;
                break;
            case 1:
                height = 250;
                break;
            case 2:
                height = 90;
                break;
            case 5:
                height = 480;
                break;
            default:
                height = 9999;
                break;
        }

        // Here a smart banner is dispatched by its own ordinal; 0 to 3 use the computed width and
        // height, 4 and 5 pass only the slot, 6 is fixed at 320 by 480.
        switch (adFormat.ordinal()) {
            case 0:
            case 1:
            case 2:
            case 3:
                setSizes(new b0_2(width, height, this.slotUUID));
                break;
            case 4:
            case 5:
                setSizes(new b0_2.a_2(this.slotUUID));
                break;
            case 6:
                setSizes(new b0_2.b_2(320, 480, this.slotUUID));
                break;
            default:
                break;
        }
    }
}
