/*
 * Dagger factory that creates a new LocalFileUidProvider on each get call. Its Context,
 * AnalyticsService and CoroutineDispatcher are each taken from their providers only when get runs,
 * and are passed in that constructor order.
 */
package app.uid;

import android.content.Context;

import analytics2.AnalyticsService;

import kotlinx.coroutines.CoroutineDispatcher;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class DependencyFactory implements Factory
{
	public final Provider<Context> contextProvider;
	public final Provider<AnalyticsService> dataProvider;
	public final Provider<CoroutineDispatcher> dispatcherProvider;
	
	public DependencyFactory(Provider<Context> contextProvider, Provider<AnalyticsService> dataProvider, Provider<CoroutineDispatcher> dispatcherProvider)
	{
		this.contextProvider = contextProvider;
		this.dataProvider = dataProvider;
		this.dispatcherProvider = dispatcherProvider;
	}
	
	@Override
	public Object get()
	{
		return new LocalFileUidProvider(contextProvider.get(), dataProvider.get(), dispatcherProvider.get());
	}
}
