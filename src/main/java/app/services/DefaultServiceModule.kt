package app.services

import ads.chartboost.ChartboostAdapterFactory
import app.ads.AppServices
import core.ConfigProvider
import core.PersistenceService
import core.SessionTracker
import monitoring.CrashReporter
import monitoring.NetworkStateMonitor
import monitoring.ScreenStateTracker
import pangle.PangleAdapterFactory
import vungle.adapter.VungleAdapterFactory

class DefaultServiceModule : ServiceModule {

    /**
     * Registration order is kept as written; SessionTracker and ConfigProvider are each registered
     * several times with different numeric arguments, so each argument yields its own instance.
     */
    override fun registerServices(appServices: AppServices) {
        appServices.adProviderService.register(SessionTracker(appServices, 0))
        appServices.adProviderService.register(ConfigProvider(appServices, 0))
        appServices.adProviderService.register(SessionTracker(appServices, 2))

        appServices.adProviderService.register(ConfigProvider(appServices, 1))
        appServices.adProviderService.register(SessionTracker(appServices, 1))
        appServices.adProviderService.register(PersistenceService(appServices))

        // Each ad network registers one factory per ad format; Vungle also adds native and mrec
        // formats, which Chartboost and Pangle do not.
        appServices.adProviderService.register(ChartboostAdapterFactory.BannerFactory(appServices))
        appServices.adProviderService.register(ChartboostAdapterFactory.InterstitialFactory(appServices))
        appServices.adProviderService.register(ChartboostAdapterFactory.RewardedFactory(appServices))
        appServices.adProviderService.register(ChartboostAdapterFactory.RewardedInterstitialFactory(appServices))

        // Monitoring services sit between the network factories; moving them changes the order in
        // which the provider service receives them.
        appServices.adProviderService.register(ScreenStateTracker(appServices))
        appServices.adProviderService.register(NetworkStateMonitor(appServices))
        appServices.adProviderService.register(CrashReporter(appServices))


        appServices.adProviderService.register(VungleAdapterFactory.BannerFactory(appServices))
        appServices.adProviderService.register(VungleAdapterFactory.InterstitialFactory(appServices))
        appServices.adProviderService.register(VungleAdapterFactory.RewardedFactory(appServices))
        appServices.adProviderService.register(VungleAdapterFactory.RewardedInterstitialFactory(appServices))
        appServices.adProviderService.register(VungleAdapterFactory.NativeFactory(appServices))
        appServices.adProviderService.register(VungleAdapterFactory.MrecFactory(appServices))

        appServices.adProviderService.register(PangleAdapterFactory.BannerFactory(appServices))
        appServices.adProviderService.register(PangleAdapterFactory.InterstitialFactory(appServices))
        appServices.adProviderService.register(PangleAdapterFactory.RewardedFactory(appServices))
        appServices.adProviderService.register(PangleAdapterFactory.RewardedInterstitialFactory(appServices))
    }

}
