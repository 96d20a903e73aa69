/*
 * Builds a new RtbSession on each get() call from six injected providers.
 */
package app.factories;

import app.inject.DoubleCheck;
import app.inject.Factory;
import app.provider.Provider;
import app.uid.LocalFileUidProvider;
import app.uid.PreferencesUidProvider;
import app.uid.UidProvider;

import analytics2.AnalyticsService;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.MainCoroutineDispatcher;

public final class RtbSessionFactory implements Factory {
	public final Provider<CoroutineScope> storage;
	public final Provider<LocalFileUidProvider> settings;
	public final Provider<UidProvider[]> sdkPlugins;
	public final Provider<PreferencesUidProvider> sessionConfig;
	public final Provider<MainCoroutineDispatcher> resourceCache;
	public final Provider<AnalyticsService> analytics;

	public RtbSessionFactory(
		Provider<UidProvider[]> sdkPlugins, Provider<PreferencesUidProvider> sessionConfig,
		Provider<LocalFileUidProvider> settings, Provider<AnalyticsService> analytics,
		Provider<CoroutineScope> storage, Provider<MainCoroutineDispatcher> resourceCache
	) {
		this.sdkPlugins = sdkPlugins;
		this.sessionConfig = sessionConfig;
		this.settings = settings;
		this.analytics = analytics;
		this.storage = storage;
		this.resourceCache = resourceCache;
	}

	@Override
	public Object get() {
		// Four providers are resolved right here on every call. The UidProvider array and the main
		// dispatcher are wrapped in DoubleCheck.lazy and are not resolved here. The argument order
		// differs from the constructor's parameter order, so check positions against RtbSession
		// when editing.
		return new RtbSession(
			DoubleCheck.lazy(sdkPlugins), sessionConfig.get(), settings.get(), analytics.get(),
			storage.get(), DoubleCheck.lazy(resourceCache)
		);
	}
}
