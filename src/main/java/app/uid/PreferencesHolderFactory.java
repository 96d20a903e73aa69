/*
 * Dagger factory that builds a PreferencesUidProvider around a Dagger Lazy, so SharedPreferences
 * is requested from its provider only on first use and is then cached by that wrapper.
 */
package app.uid;

import android.content.SharedPreferences;

import javax.inject.Provider;

import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

public final class PreferencesHolderFactory implements Factory
{
	public final Provider<SharedPreferences> sharedPreferencesProvider;
	
	public PreferencesHolderFactory(Provider<SharedPreferences> sharedPreferencesProvider)
	{
		this.sharedPreferencesProvider = sharedPreferencesProvider;
	}
	
	@Override
	public Object get()
	{
		return new PreferencesUidProvider(DoubleCheck.lazy(sharedPreferencesProvider));
	}
}
