/*
 * Dagger factory returning a new UidRequestActivitiesHandler per get call; Holder keeps one shared
 * factory instance.
 */
package app.uid;

import dagger.internal.Factory;

public final class ServiceFactory implements Factory
{
	public static final class Holder
	{
		public static final ServiceFactory INSTANCE = new ServiceFactory();
	}
	
	public ServiceFactory() {}
	
	@Override
	public Object get()
	{
		return new UidRequestActivitiesHandler();
	}
}
