/*
 * Keeps one process-wide AdsComponent: initialize builds an AdsComponentImpl from the passed
 * services, SDK and PropertyChangeSupport and stores it in NavidadAdsAccessHolder, and the
 * companion's instance getter reads it back. Callers must run initialize before anything reads
 * instance. A later initialize replaces the stored component, so readers then see the new one.
 */
package app.ads.inject

import android.content.Context
import app.ads.persistence.NetworkUpdateService
import app.ads.spi.AdLoadListener
import app.ads.spi.AnalyticsService
import app.ads.spi.AppContextService
import app.ads.spi.LegislationService
import com.ixtenix.inventory.api.o7.NetworkingService
import com.ixtenix.inventory.navidad.O7AdsNavidad
import java.beans.PropertyChangeSupport

interface AdsComponent {

    val networkingService: NetworkingService
    val updateService: NetworkUpdateService
    val applicationContext: Context
    fun configureAds(adsSdk: O7AdsNavidad)

    object NavidadAdsAccessHolder {
        // Stays null until the first initialize writes it. The companion getter asserts non-null
        // on every read, so code should read the component through that getter rather than through
        // this field.
        var instance: AdsComponent? = null
    }

    companion object {
        const val INITIAL_STATE = 0

        /**
         * The component built by the last [initialize]; reading it before that throws.
         */
        val instance: AdsComponent
            get() = NavidadAdsAccessHolder.instance!!

        fun initialize(
            applicationContext: Context,
            networkingService: NetworkingService,
            legislationService: LegislationService,
            analyticsService: AnalyticsService,
            appContextService: AppContextService,
            adProviderService: AdLoadListener,
            adsSdk: O7AdsNavidad,
            propertyChangeSupport: PropertyChangeSupport,
        ) {
            NavidadAdsAccessHolder.instance = AdsComponentImpl(
                applicationContext, networkingService, legislationService, analyticsService,
                appContextService, adProviderService, adsSdk, propertyChangeSupport,
            )
        }
    }
}
