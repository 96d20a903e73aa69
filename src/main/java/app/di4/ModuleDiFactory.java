/*
 * A second index-dispatched ClassFactory for the SDK container. It is built like CoreDiFactory but
 * has its own table, so the same number reaches a different provider: 5 here is
 * CoreModuleInterface.G, not DiBrowserLayer.a. Every case, including the default, forwards the
 * DiConstructor to a static provider in a banner, browser, data-collector, core, location, MVVM,
 * viewability, violation-reporter, interstitial, rewarded, rich-media or video module. No case
 * constructs an object itself. Instances are immutable and carry only their index.
 */
package app.di4;

import com.smaato.sdk.banner.injections.BannerModuleInterface;
import com.smaato.sdk.core.browser.DiBrowserLayer;
import com.smaato.sdk.core.datacollector.DiDataCollectorLayer;
import com.smaato.sdk.core.di.ClassFactory;
import com.smaato.sdk.core.di.DiConstructor;
import com.smaato.sdk.core.injections.CoreModuleInterface;
import com.smaato.sdk.core.locationaware.DiLocationAware;
import com.smaato.sdk.core.mvvm.injections.MvvmCommonInterface;
import com.smaato.sdk.core.openmeasurement.OMViewabilityPlugin;
import com.smaato.sdk.core.violationreporter.DiAdQualityViolationReporterLayer;
import com.smaato.sdk.interstitial.injections.InterstitialModuleInterface;
import com.smaato.sdk.rewarded.injections.RewardedAdsModuleInterface;
import com.smaato.sdk.richmedia.injections.RichMediaLightModuleInterface;
import com.smaato.sdk.video.framework.VideoModuleInterface;

public final class ModuleDiFactory implements ClassFactory {
    /**
     * Indices 0 to 29 follow declaration order. videoRenderer, index 29, is the only constant
     * served by the default branch. Changing a number moves that constant to another provider.
     */
    public static final ModuleDiFactory bannerModule = new ModuleDiFactory(0);
    public static final ModuleDiFactory browserLayer = new ModuleDiFactory(1);
    public static final ModuleDiFactory browserHistory = new ModuleDiFactory(2);
    public static final ModuleDiFactory dataCollector = new ModuleDiFactory(3);
    public static final ModuleDiFactory dataCollectorStats = new ModuleDiFactory(4);
    public static final ModuleDiFactory coreConfig = new ModuleDiFactory(5);
    public static final ModuleDiFactory coreSettings = new ModuleDiFactory(6);
    public static final ModuleDiFactory coreNetwork = new ModuleDiFactory(7);
    public static final ModuleDiFactory coreCache = new ModuleDiFactory(8);
    public static final ModuleDiFactory coreStorage = new ModuleDiFactory(9);
    public static final ModuleDiFactory coreScheduler = new ModuleDiFactory(10);
    public static final ModuleDiFactory coreTracker = new ModuleDiFactory(11);
    public static final ModuleDiFactory coreHandler = new ModuleDiFactory(12);
    public static final ModuleDiFactory coreDevice = new ModuleDiFactory(13);
    public static final ModuleDiFactory coreLogger = new ModuleDiFactory(14);
    public static final ModuleDiFactory locationAware = new ModuleDiFactory(15);
    public static final ModuleDiFactory mvvmCommon = new ModuleDiFactory(16);
    public static final ModuleDiFactory mvvmBinder = new ModuleDiFactory(17);
    public static final ModuleDiFactory omViewability = new ModuleDiFactory(18);
    public static final ModuleDiFactory violationReporter = new ModuleDiFactory(19);
    public static final ModuleDiFactory interstitialModule = new ModuleDiFactory(20);
    public static final ModuleDiFactory rewardedAdsModule = new ModuleDiFactory(21);
    public static final ModuleDiFactory richMediaModule = new ModuleDiFactory(22);
    public static final ModuleDiFactory richMediaRenderer = new ModuleDiFactory(23);
    public static final ModuleDiFactory richMediaTracker = new ModuleDiFactory(24);
    public static final ModuleDiFactory richMediaLoader = new ModuleDiFactory(25);
    public static final ModuleDiFactory richMediaLayout = new ModuleDiFactory(26);
    public static final ModuleDiFactory videoModule = new ModuleDiFactory(27);
    public static final ModuleDiFactory videoPlayer = new ModuleDiFactory(28);
    public static final ModuleDiFactory videoRenderer = new ModuleDiFactory(29);
    /**
     * Selector fixed at construction and read only by get.
     */
    public final int index;

    /**
     * Dispatches on index and returns whatever the chosen provider returns. The provider is called
     * again on each invocation, since nothing is cached here.
     */
    @Override // com.smaato.sdk.core.di.ClassFactory
    public final Object get(DiConstructor diConstructor) {
        // For example, coreLogger holds 14, so get returns CoreModuleInterface.D(diConstructor).
        switch (this.index) {
            case 0:
                return BannerModuleInterface.b(diConstructor);
            case 1:
                return DiBrowserLayer.c(diConstructor);
            case 2:
                return DiBrowserLayer.b(diConstructor);
            case 3:
                return DiDataCollectorLayer.e(diConstructor);
            case 4:
                return DiDataCollectorLayer.j(diConstructor);
            // Cases 5 to 14 all use CoreModuleInterface, each through a different static method.
            case 5:
                return CoreModuleInterface.G(diConstructor);
            case 6:
                return CoreModuleInterface.O(diConstructor);
            case 7:
                return CoreModuleInterface.i(diConstructor);
            case 8:
                return CoreModuleInterface.h(diConstructor);
            case 9:
                return CoreModuleInterface.M(diConstructor);
            case 10:
                return CoreModuleInterface.B(diConstructor);
            case 11:
                return CoreModuleInterface.s(diConstructor);
            case 12:
                return CoreModuleInterface.f(diConstructor);
            case 13:
                return CoreModuleInterface.n(diConstructor);
            case 14:
                return CoreModuleInterface.D(diConstructor);
            // locationAware, index 15, is served by DiLocationAware.g, and the core-module cases
            // end before it.
            case 15:
                return DiLocationAware.g(diConstructor);
            case 16:
                return MvvmCommonInterface.b(diConstructor);
            case 17:
                return MvvmCommonInterface.f(diConstructor);
            case 18:
                return OMViewabilityPlugin.b(diConstructor);
            case 19:
                return DiAdQualityViolationReporterLayer.c(diConstructor);
            case 20:
                return InterstitialModuleInterface.d(diConstructor);
            // Index 21 is the only case that reaches the rewarded-ads module; CoreDiFactory has no
            // equivalent.
            case 21:
                return RewardedAdsModuleInterface.d(diConstructor);
            case 22:
                return RichMediaLightModuleInterface.e(diConstructor);
            case 23:
                return RichMediaLightModuleInterface.f(diConstructor);
            case 24:
                return RichMediaLightModuleInterface.t(diConstructor);
            case 25:
                return RichMediaLightModuleInterface.o(diConstructor);
            case 26:
                return RichMediaLightModuleInterface.d(diConstructor);
            case 27:
                return VideoModuleInterface.K(diConstructor);
            case 28:
                return VideoModuleInterface.g(diConstructor);
            // Index 29 and any value outside 0 to 28 take this branch, so a bad index yields a
            // video provider rather than an error.
            default:
                return VideoModuleInterface.i(diConstructor);
        }
    }

    /**
     * Public constructor that accepts any int; only 0 to 28 select a case of their own.
     */
    public ModuleDiFactory(int i) {
        this.index = i;
    }
}
