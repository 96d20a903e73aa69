/*
 * Registers adapter factories for AdMob, Chartboost, SuperAwesome, Vungle and Pangle with the
 * app's ad provider service. All registration happens in one call, with one factory per ad format
 * or variant, and each factory receives the same AppServices.
 */
package app.services

import admob.AdmobAppOpenFactory
import admob.BannerAdapterFactory
import admob.InterstitialAdapterFactory
import ads.adapters2.SuperAwesomeAdapterFactory
import ads.adapters2.SuperawesomeBannerFactory
import ads.adapters2.SuperawesomeInterstitialFactory
import ads.chartboost.ChartboostAdapterFactory
import app.ads.AppServices
import pangle.PangleAdapter
import vungle.adapter.VungleAdapterFactory

/**
 * Holds no state, so the registrations depend only on the AppServices passed in.
 */
class DefaultServiceModule : ServiceModule {

    /**
     * Registration order is kept as written; the AdMob banner and interstitial factories are each
     * registered several times with different variants, so each variant yields its own instance.
     */
    override fun registerServices(appServices: AppServices) {
        // The integer argument selects the factory variant; banners are added as variants 0, 2 and
        // 1 and interstitials as 0 and 1, interleaved in this order.
        appServices.adProviderService.addAdapterProxyProvider(BannerAdapterFactory(appServices, 0))
        appServices.adProviderService.addAdapterProxyProvider(InterstitialAdapterFactory(appServices, 0))
        appServices.adProviderService.addAdapterProxyProvider(BannerAdapterFactory(appServices, 2))

        appServices.adProviderService.addAdapterProxyProvider(InterstitialAdapterFactory(appServices, 1))
        appServices.adProviderService.addAdapterProxyProvider(BannerAdapterFactory(appServices, 1))
        // App-open ads have a single AdMob factory with no variant.
        appServices.adProviderService.addAdapterProxyProvider(AdmobAppOpenFactory(appServices))

        // Chartboost gets one nested factory per format: banner, interstitial, rewarded and
        // rewarded interstitial.
        appServices.adProviderService.addAdapterProxyProvider(ChartboostAdapterFactory.BannerFactory(appServices))
        appServices.adProviderService.addAdapterProxyProvider(ChartboostAdapterFactory.InterstitialFactory(appServices))
        appServices.adProviderService.addAdapterProxyProvider(ChartboostAdapterFactory.RewardedFactory(appServices))
        appServices.adProviderService.addAdapterProxyProvider(ChartboostAdapterFactory.RewardedInterstitialFactory(appServices))

        // SuperAwesome sits between the network factories; moving it changes the order in which the
        // provider service receives them.
        appServices.adProviderService.addAdapterProxyProvider(SuperawesomeBannerFactory(appServices))
        appServices.adProviderService.addAdapterProxyProvider(SuperawesomeInterstitialFactory(appServices))
        appServices.adProviderService.addAdapterProxyProvider(SuperAwesomeAdapterFactory(appServices))


        // Vungle covers six formats, adding native and MREC to the four that Chartboost has.
        appServices.adProviderService.addAdapterProxyProvider(VungleAdapterFactory.BannerFactory(appServices))
        appServices.adProviderService.addAdapterProxyProvider(VungleAdapterFactory.InterstitialFactory(appServices))
        appServices.adProviderService.addAdapterProxyProvider(VungleAdapterFactory.RewardedFactory(appServices))
        appServices.adProviderService.addAdapterProxyProvider(VungleAdapterFactory.RewardedInterstitialFactory(appServices))
        appServices.adProviderService.addAdapterProxyProvider(VungleAdapterFactory.NativeFactory(appServices))
        appServices.adProviderService.addAdapterProxyProvider(VungleAdapterFactory.MrecFactory(appServices))

        // Pangle's nested adapter classes are registered directly as providers, one per format,
        // with no native or MREC entry.
        appServices.adProviderService.addAdapterProxyProvider(PangleAdapter.BannerAdapter(appServices))
        appServices.adProviderService.addAdapterProxyProvider(PangleAdapter.InterstitialAdapter(appServices))
        appServices.adProviderService.addAdapterProxyProvider(PangleAdapter.RewardedAdapter(appServices))
        appServices.adProviderService.addAdapterProxyProvider(PangleAdapter.RewardedInterstitialAdapter(appServices))
    }

}
