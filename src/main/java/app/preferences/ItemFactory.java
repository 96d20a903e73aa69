/*
 * Dagger factory that returns a new PreferenceMigrator on each get call; Holder keeps one shared
 * factory.
 */
package app.preferences;

import dagger.internal.Factory;

public final class ItemFactory implements Factory
{
	public static final class Holder
	{
		public static final ItemFactory INSTANCE = new ItemFactory();
	}
	
	public ItemFactory() {}
	
	@Override
	public Object get()
	{
		return new PreferenceMigrator();
	}
}
