package devicetime;

import android.content.SharedPreferences;

import javax.inject.Provider;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

public final class PreferencesStoreFactory implements Factory {

    public final Provider<SharedPreferences> preferencesProvider;

    public PreferencesStoreFactory(Provider<SharedPreferences> preferencesProvider) {
        this.preferencesProvider = preferencesProvider;
    }

    @Override
    public Object get() {
        // Each call builds a new storage, handed DoubleCheck.lazy(preferencesProvider) rather than a
        // SharedPreferences instance.
        return new SharedPrefsDeviceTimeStorage(DoubleCheck.lazy(preferencesProvider));
    }
}
