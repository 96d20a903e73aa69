/*
 * Supplies objects to the SDK's dependency-injection container from one ClassFactory type. Each
 * shared constant wraps a fixed index, and get(diConstructor) uses that index to choose what to
 * create. Most cases delegate to a static factory method on a module or layer class, which
 * resolves its own dependencies from the same DiConstructor, so the container must already be able
 * to provide whatever those methods look up. An instance holds nothing but its index, so one
 * constant can serve every request for its kind of object.
 */
package app.di4;

import android.app.Application;

import com.smaato.sdk.banner.injections.BannerModuleInterface;
import com.smaato.sdk.core.browser.DiBrowserLayer;
import com.smaato.sdk.core.datacollector.DiDataCollectorLayer;
import com.smaato.sdk.core.di.ClassFactory;
import com.smaato.sdk.core.di.DiConstructor;
import com.smaato.sdk.core.dns.DiDns;
import com.smaato.sdk.core.injections.CoreModuleInterface;
import com.smaato.sdk.core.locationaware.DiLocationAware;
import com.smaato.sdk.core.log.DiLogLayer;
import com.smaato.sdk.core.mvvm.injections.MvvmCommonInterface;
import com.smaato.sdk.core.openmeasurement.OMViewabilityPlugin;
import com.smaato.sdk.core.util.AppMetaData;
import com.smaato.sdk.core.util.HeaderUtils;
import com.smaato.sdk.core.violationreporter.DiAdQualityViolationReporterLayer;
import com.smaato.sdk.core.webview.DiWebViewLayer;
import com.smaato.sdk.interstitial.injections.InterstitialModuleInterface;
import com.smaato.sdk.rewarded.injections.RewardedAdsModuleInterface;
import com.smaato.sdk.richmedia.injections.RichMediaLightModuleInterface;
import com.smaato.sdk.video.framework.VideoModuleInterface;

public final class DependencyFactory implements ClassFactory {

    /**
     * Each constant's argument is the case number that get switches on. The names only label the
     * case, so they must stay in step with the switch whenever either one is edited.
     */
    public static final DependencyFactory BANNER_MODULE = new DependencyFactory(0);
    public static final DependencyFactory APP_META_DATA = new DependencyFactory(1);

    public static final DependencyFactory HEADER_UTILS = new DependencyFactory(2);
    public static final DependencyFactory BROWSER_LAYER = new DependencyFactory(3);
    /**
     * The three data-collector entries differ only in which DiDataCollectorLayer method their case
     * calls: b, d and f for indices 4, 5 and 6.
     */
    public static final DependencyFactory DATA_COLLECTOR_1 = new DependencyFactory(4);
    public static final DependencyFactory DATA_COLLECTOR_2 = new DependencyFactory(5);
    public static final DependencyFactory DATA_COLLECTOR_3 = new DependencyFactory(6);
    public static final DependencyFactory DNS = new DependencyFactory(7);
    /**
     * Nine consecutive indices, 8 to 16, each map to a different CoreModuleInterface factory
     * method.
     */
    public static final DependencyFactory CORE_MODULE_1 = new DependencyFactory(8);
    public static final DependencyFactory CORE_MODULE_2 = new DependencyFactory(9);
    public static final DependencyFactory CORE_MODULE_3 = new DependencyFactory(10);
    public static final DependencyFactory CORE_MODULE_4 = new DependencyFactory(11);
    public static final DependencyFactory CORE_MODULE_5 = new DependencyFactory(12);
    public static final DependencyFactory CORE_MODULE_6 = new DependencyFactory(13);
    public static final DependencyFactory CORE_MODULE_7 = new DependencyFactory(14);
    public static final DependencyFactory CORE_MODULE_8 = new DependencyFactory(15);
    public static final DependencyFactory CORE_MODULE_9 = new DependencyFactory(16);
    /**
     * Indices 17 and 18 call two different DiLocationAware methods, f and a.
     */
    public static final DependencyFactory LOCATION_AWARE_1 = new DependencyFactory(17);
    public static final DependencyFactory LOCATION_AWARE_2 = new DependencyFactory(18);

    public static final DependencyFactory MVVM_COMMON = new DependencyFactory(19);
    public static final DependencyFactory OM_VIEWABILITY = new DependencyFactory(20);
    public static final DependencyFactory AD_QUALITY_VIOLATION_REPORTER = new DependencyFactory(21);
    public static final DependencyFactory WEB_VIEW = new DependencyFactory(22);

    /**
     * Indices 23 to 29 cover the ad-format and media modules, with three
     * RichMediaLightModuleInterface entries and two VideoModuleInterface entries.
     */
    public static final DependencyFactory INTERSTITIAL_MODULE = new DependencyFactory(23);
    public static final DependencyFactory REWARDED_ADS_MODULE = new DependencyFactory(24);
    public static final DependencyFactory RICH_MEDIA_LIGHT_1 = new DependencyFactory(25);
    public static final DependencyFactory RICH_MEDIA_LIGHT_2 = new DependencyFactory(26);
    public static final DependencyFactory RICH_MEDIA_LIGHT_3 = new DependencyFactory(27);
    public static final DependencyFactory VIDEO_MODULE_1 = new DependencyFactory(28);
    public static final DependencyFactory VIDEO_MODULE_2 = new DependencyFactory(29);

    /**
     * Case index read on every get call; it is final, so a factory never changes what it produces.
     */
    public final int i;

    /**
     * Any int is accepted here. A value outside 0 to 28 is not rejected and behaves exactly like
     * VIDEO_MODULE_2.
     */
    public DependencyFactory(int index) {
        i = index;
    }

    @Override
    public final Object get(DiConstructor diConstructor) {
        // Every case returns directly, so nothing falls through. Cases 1 and 2 construct a new
        // object on each call, and for the other cases, whether the result is fresh or shared
        // depends on the factory method called.
        switch (i) {
            case 0:
                return BannerModuleInterface.e(diConstructor);
            case 1:
                // The Application and the logger are both looked up from the same container when
                // get runs, so both must be resolvable at that point.
                return new AppMetaData(diConstructor.get(Application.class), DiLogLayer.getLoggerFrom(diConstructor));
            case 2:
                return new HeaderUtils();
            case 3:
                return DiBrowserLayer.f(diConstructor);
            case 4:
                return DiDataCollectorLayer.b(diConstructor);
            case 5:
                return DiDataCollectorLayer.d(diConstructor);
            case 6:
                return DiDataCollectorLayer.f(diConstructor);
            case 7:
                return DiDns.e(diConstructor);
            case 8:
                return CoreModuleInterface.a(diConstructor);
            case 9:
                return CoreModuleInterface.c(diConstructor);
            case 10:
                return CoreModuleInterface.L(diConstructor);
            case 11:
                return CoreModuleInterface.b(diConstructor);
            case 12:
                return CoreModuleInterface.r(diConstructor);
            case 13:
                return CoreModuleInterface.q(diConstructor);
            case 14:
                return CoreModuleInterface.m(diConstructor);
            case 15:
                return CoreModuleInterface.I(diConstructor);
            case 16:
                return CoreModuleInterface.p(diConstructor);
            case 17:
                return DiLocationAware.f(diConstructor);
            case 18:
                return DiLocationAware.a(diConstructor);

            case 19:
                return MvvmCommonInterface.g(diConstructor);
            case 20:
                return OMViewabilityPlugin.f(diConstructor);
            case 21:
                return DiAdQualityViolationReporterLayer.e(diConstructor);
            case 22:
                return DiWebViewLayer.c(diConstructor);
            case 23:
                return InterstitialModuleInterface.b(diConstructor);
            case 24:
                return RewardedAdsModuleInterface.e(diConstructor);
            case 25:
                return RichMediaLightModuleInterface.n(diConstructor);
            case 26:
                return RichMediaLightModuleInterface.u(diConstructor);
            case 27:
                return RichMediaLightModuleInterface.r(diConstructor);
            case 28:
                return VideoModuleInterface.j(diConstructor);
            // Index 29 and any other unmatched value reach this branch.
            default:
                return VideoModuleInterface.w(diConstructor);
        }
    }
}
