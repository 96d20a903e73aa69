/*
 * Dagger factory that builds a SharedPrefsNewsTimeStore around a Dagger Lazy, so SharedPreferences
 * is taken from its provider only when first needed and is then cached by that wrapper.
 */
package zenmevia;

import android.content.SharedPreferences;

import javax.inject.Provider;

import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

public final class PreferencesFactory implements Factory
{
	public final Provider<SharedPreferences> sharedPreferencesProvider;
	
	public PreferencesFactory(Provider<SharedPreferences> sharedPreferencesProvider)
	{
		this.sharedPreferencesProvider = sharedPreferencesProvider;
	}
	
	@Override
	public Object get()
	{
		return new SharedPrefsNewsTimeStore(DoubleCheck.lazy(sharedPreferencesProvider));
	}
}
