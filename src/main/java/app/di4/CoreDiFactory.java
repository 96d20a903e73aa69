/*
 * Supplies objects to the SDK's dependency-injection container through one ClassFactory class
 * whose instances differ only by an integer index. Each public constant fixes one index, and get
 * dispatches on it. Most cases forward the DiConstructor to a static provider in a banner,
 * browser, data-collector, DNS, core, location, MVVM, viewability, violation-reporter, web-view,
 * interstitial, rich-media or video module, while two cases build configuration objects directly.
 * The mapping lives only in the switch, so a constant's name tells nothing that its case does not
 * confirm.
 */
package app.di4;

import com.smaato.sdk.banner.injections.BannerModuleInterface;
import com.smaato.sdk.core.SdkConfiguration;
import com.smaato.sdk.core.browser.DiBrowserLayer;
import com.smaato.sdk.core.datacollector.DiDataCollectorLayer;
import com.smaato.sdk.core.di.ClassFactory;
import com.smaato.sdk.core.di.DiConstructor;
import com.smaato.sdk.core.dns.DiDns;
import com.smaato.sdk.core.injections.CoreModuleInterface;
import com.smaato.sdk.core.locationaware.DiLocationAware;
import com.smaato.sdk.core.mvvm.injections.MvvmCommonInterface;
import com.smaato.sdk.core.openmeasurement.OMViewabilityPlugin;
import com.smaato.sdk.core.util.SdkConfigHintBuilder;
import com.smaato.sdk.core.violationreporter.DiAdQualityViolationReporterLayer;
import com.smaato.sdk.core.webview.DiWebViewLayer;
import com.smaato.sdk.interstitial.injections.InterstitialModuleInterface;
import com.smaato.sdk.richmedia.injections.RichMediaLightModuleInterface;
import com.smaato.sdk.video.framework.VideoModuleInterface;

public final class CoreDiFactory implements ClassFactory {
    /**
     * The constants take indices 0 to 29 in declaration order. Index 29, videoPlayer, has no case
     * of its own and is served by the default branch. Changing a number here moves that constant
     * to another provider without any error.
     */
    public static final CoreDiFactory bannerNetwork = new CoreDiFactory(0);
    public static final CoreDiFactory bannerView = new CoreDiFactory(1);
    public static final CoreDiFactory hintBuilder = new CoreDiFactory(2);
    public static final CoreDiFactory configuration = new CoreDiFactory(3);
    public static final CoreDiFactory browserLayer = new CoreDiFactory(4);
    public static final CoreDiFactory browserHistory = new CoreDiFactory(5);
    public static final CoreDiFactory dataCollector = new CoreDiFactory(6);
    public static final CoreDiFactory dataCollectorStats = new CoreDiFactory(7);
    public static final CoreDiFactory dns = new CoreDiFactory(8);
    public static final CoreDiFactory coreStorage = new CoreDiFactory(9);
    public static final CoreDiFactory coreCache = new CoreDiFactory(10);
    public static final CoreDiFactory coreTracker = new CoreDiFactory(11);
    public static final CoreDiFactory coreHandler = new CoreDiFactory(12);
    public static final CoreDiFactory coreDevice = new CoreDiFactory(13);
    public static final CoreDiFactory coreLogger = new CoreDiFactory(14);
    public static final CoreDiFactory coreNetwork = new CoreDiFactory(15);
    public static final CoreDiFactory coreSettings = new CoreDiFactory(16);
    public static final CoreDiFactory locationAware = new CoreDiFactory(17);
    public static final CoreDiFactory mvvmCommon = new CoreDiFactory(18);
    public static final CoreDiFactory mvvmBinder = new CoreDiFactory(19);
    public static final CoreDiFactory omViewability = new CoreDiFactory(20);
    public static final CoreDiFactory violationReporter = new CoreDiFactory(21);
    public static final CoreDiFactory webView = new CoreDiFactory(22);
    public static final CoreDiFactory interstitialModule = new CoreDiFactory(23);
    public static final CoreDiFactory richMediaModule = new CoreDiFactory(24);
    public static final CoreDiFactory richMediaRenderer = new CoreDiFactory(25);
    public static final CoreDiFactory richMediaTracker = new CoreDiFactory(26);
    public static final CoreDiFactory richMediaLayout = new CoreDiFactory(27);
    public static final CoreDiFactory videoModule = new CoreDiFactory(28);
    public static final CoreDiFactory videoPlayer = new CoreDiFactory(29);
    /**
     * The only state, set once and read by get, so one instance can back any number of
     * registrations.
     */
    public final int index;

    /**
     * Calls the selected provider on every invocation. This class keeps no instance, so any reuse
     * is up to the container.
     */
    @Override // com.smaato.sdk.core.di.ClassFactory
    public final Object get(DiConstructor diConstructor) {
        // For example, browserHistory holds 5, so get returns DiBrowserLayer.a(diConstructor).
        switch (this.index) {
            case 0:
                return BannerModuleInterface.f(diConstructor);
            case 1:
                return BannerModuleInterface.d(diConstructor);
            // Index 2 ignores the container and constructs a new SdkConfigHintBuilder on each
            // call; index 3 does the same with SdkConfiguration.
            case 2:
                return new SdkConfigHintBuilder();
            case 3:
                return new SdkConfiguration();
            case 4:
                return DiBrowserLayer.d(diConstructor);
            case 5:
                return DiBrowserLayer.a(diConstructor);
            case 6:
                return DiDataCollectorLayer.g(diConstructor);
            case 7:
                return DiDataCollectorLayer.i(diConstructor);
            case 8:
                return DiDns.c(diConstructor);
            case 9:
                return CoreModuleInterface.A(diConstructor);
            case 10:
                return CoreModuleInterface.u(diConstructor);
            case 11:
                return CoreModuleInterface.E(diConstructor);
            case 12:
                return CoreModuleInterface.H(diConstructor);
            case 13:
                return CoreModuleInterface.v(diConstructor);
            case 14:
                return CoreModuleInterface.d(diConstructor);
            case 15:
                return CoreModuleInterface.o(diConstructor);
            case 16:
                return CoreModuleInterface.e(diConstructor);
            // locationAware, index 17, is served by CoreModuleInterface.j, and mvvmCommon, index
            // 18, by DiLocationAware.c. Look behaviour up by index, not by constant name.
            case 17:
                return CoreModuleInterface.j(diConstructor);
            case 18:
                return DiLocationAware.c(diConstructor);
            case 19:
                return MvvmCommonInterface.d(diConstructor);
            case 20:
                return MvvmCommonInterface.h(diConstructor);
            case 21:
                return OMViewabilityPlugin.e(diConstructor);
            case 22:
                return DiAdQualityViolationReporterLayer.a(diConstructor);
            case 23:
                return DiWebViewLayer.a(diConstructor);
            case 24:
                return InterstitialModuleInterface.e(diConstructor);
            case 25:
                return RichMediaLightModuleInterface.q(diConstructor);
            case 26:
                return RichMediaLightModuleInterface.g(diConstructor);
            case 27:
                return RichMediaLightModuleInterface.h(diConstructor);
            case 28:
                return VideoModuleInterface.o(diConstructor);
            // Any index without its own case falls through to VideoModuleInterface.z instead of
            // failing. That covers 29 and any value outside 0 to 28 passed to the public
            // constructor.
            default:
                return VideoModuleInterface.z(diConstructor);
        }
    }

    /**
     * Accepts any int. An index above 28 or below 0 still builds an instance, but it lands on the
     * default provider.
     */
    public CoreDiFactory(int i) {
        this.index = i;
    }
}
