/*
 * Dagger factory that builds a new DeviceTimeImpl on every get(). It takes each of its five
 * dependencies from its own Provider at that moment, so nothing is cached here.
 */
package devicetime;

import android.content.Context;

import analytics2.AnalyticsService;
import javax.inject.Provider;
import com.ixtenix.felis.core.config.Config;
import com.ixtenix.felis.core.time.DeviceTimeImpl;
import kotlinx.coroutines.CoroutineScope;
import dagger.internal.Factory;

public final class DeviceTimeFactory implements Factory {

    public final Provider<DeviceTimeStorage> sourceProvider;
    public final Provider<AnalyticsService> clockProvider;
    public final Provider<Config> configProvider;
    public final Provider<CoroutineScope> dispatcherProvider;
    public final Provider<Context> contextProvider;

    /**
     * Only stores the providers; none of them is called until get().
     */
    public DeviceTimeFactory(
            Provider<DeviceTimeStorage> sourceProvider,
            Provider<AnalyticsService> clockProvider,
            Provider<Config> configProvider,
            Provider<CoroutineScope> dispatcherProvider,
            Provider<Context> contextProvider
    ) {
        this.sourceProvider = sourceProvider;
        this.clockProvider = clockProvider;
        this.configProvider = configProvider;
        this.dispatcherProvider = dispatcherProvider;
        this.contextProvider = contextProvider;
    }

    @Override
    public Object get() {
        // Arguments go in by position in this order: DeviceTimeStorage, AnalyticsService, Config,
        // CoroutineScope, then Context. Each provider's declared type matches its slot.
        return new DeviceTimeImpl(sourceProvider.get(),
                clockProvider.get(),
                configProvider.get(),
                dispatcherProvider.get(),
                contextProvider.get());
    }
}
