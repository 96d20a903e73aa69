/*
 * Groups the six services an ad adapter needs into one holder whose fields never change, so
 * adapter constructors such as the Smaato ones take a single AppServices argument instead of each
 * service separately.
 */
package app.ads;

import androidx.annotation.NonNull;

import app.ads.persistence.ConfigProvider;
import app.runtime.TaskExecutor;
import app.ads.spi.AdLoadListener;
import app.ads.spi.AnalyticsService;
import app.ads.spi.AppContextService;
import app.ads.spi.LegislationService;

public class AppServices {

    public final LegislationService legislationService;
    public final AnalyticsService analyticsService;
    public final AppContextService appContextService;
    public final ConfigProvider persistenceService;
    public final AdLoadListener adProviderService;
    public final TaskExecutor eventService;

    /**
     * Parameters come in a different order from the fields, with persistenceService first, so
     * callers must follow this signature and not the field list.
     */
    public AppServices(ConfigProvider persistenceService,
                       LegislationService legislationService,
                       AnalyticsService analyticsService,
                       AppContextService appContextService,
                       AdLoadListener adProviderService,
                       TaskExecutor eventService) {

        this.legislationService = legislationService;
        this.analyticsService = analyticsService;
        this.appContextService = appContextService;
        this.persistenceService = persistenceService;
        this.adProviderService = adProviderService;
        this.eventService = eventService;
    }

    @NonNull
    @Override
    public String toString() {
        // Names five of the six services by simple class name and leaves out eventService. Because
        // getClass is called on each of those five, a null among them makes toString throw
        // NullPointerException.
        String s = String.format("AppService [PersistenceService - %s, LegislationService - %s, AnalyticsService - %s," +
                        "AppContextService - %s,AdProviderService - %s]", persistenceService.getClass().getSimpleName(),
                legislationService.getClass().getSimpleName(), analyticsService.getClass().getSimpleName(), appContextService.getClass().getSimpleName(),
                adProviderService.getClass().getSimpleName());
        return s;
    }
}
