/*
 * Maps ad unit identifiers and ad types to SLF4J markers so that log lines can be tagged by ad
 * format. Each constant gets its marker from MarkerFactory when the enum is initialised. Both
 * lookup methods start from COMMON and switch to a specific constant only for the values they
 * list, so any unlisted value falls back to the COMMON marker.
 */
package ads.marker;

import com.ixtenix.inventory.api.core.AdUnits;

import org.slf4j.Marker;
import org.slf4j.MarkerFactory;

import ad.type.AdType;

public enum AdMarker {
    COMMON(MarkerFactory.getMarker("COMMON")),
    BANNER(MarkerFactory.getMarker("BANNER")),
    REWARDED(MarkerFactory.getMarker("REWARDED")),
    NATIVE(MarkerFactory.getMarker("NATIVE")),
    MREC(MarkerFactory.getMarker("MREC")),
    INTERSTITIAL(MarkerFactory.getMarker("INTERSTITIAL")),
    SPLASH(MarkerFactory.getMarker("SPLASH")),
    AUTO_NEWS(MarkerFactory.getMarker("ZENMEVIA"));

    /**
     * The marker handed back by both lookups; it is set only in the constructor.
     */
    public Marker marker;

    AdMarker(Marker marker) {
        this.marker = marker;
    }

    /**
     * Several unit ids share one marker: for example, TTFTV_INLINE_BANNER and DEFAULT_BANNER both
     * give the BANNER marker. Any unit not named in a case keeps COMMON, and a null adUnit makes
     * the enum switch throw NullPointerException.
     */
    public static Marker markerFor(AdUnits adUnit) {
        AdMarker marker = COMMON;
        switch (adUnit) {
            case TTFTV_BANNER:
            case TTFTV_INLINE_BANNER:
            case ADJUSTABLE_BANNER:
            case DEFAULT_BANNER:
                marker = BANNER;
                break;
            case TTFTV_MREC:
                marker = MREC;
                break;
            case DEFAULT_INTERSTITIAL:
            case TTFTV_INTERSTITIAL:
                marker = INTERSTITIAL;
                break;
            case DEFAULT_REWARDED:
                marker = REWARDED;
                break;
            case DEFAULT_NATIVE:
                marker = NATIVE;
                break;
            case DEFAULT_SPLASH:
                marker = SPLASH;
                break;
            case DEFAULT_AUTO_NEWS:
                marker = AUTO_NEWS;
                break;
        }
        return marker.marker;
    }

    /**
     * Same fallback as markerFor, but keyed by AdType: every listed type maps to the constant of
     * the same name, any other type gives COMMON, and null throws NullPointerException.
     */
    public static Marker markerForType(AdType adType) {
        AdMarker marker = COMMON;
        switch (adType) {
            case BANNER:
                marker = BANNER;
                break;
            case INTERSTITIAL:
                marker = INTERSTITIAL;
                break;
            case MREC:
                marker = MREC;
                break;
            case NATIVE:
                marker = NATIVE;
                break;
            case REWARDED:
                marker = REWARDED;
                break;
            case SPLASH:
                marker = SPLASH;
                break;
            // The marker name for AUTO_NEWS is "ZENMEVIA", without the underscore.
            case AUTO_NEWS:
                marker = AUTO_NEWS;
                break;
        }
        return marker.marker;
    }
}
