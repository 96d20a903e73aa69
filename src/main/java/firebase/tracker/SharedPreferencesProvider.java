package firebase.tracker;

import android.content.SharedPreferences;

public final class SharedPreferencesProvider implements or.c_2 {
    public final as.a_2<SharedPreferences> preferencesProvider;

    public SharedPreferencesProvider(as.a_2<SharedPreferences> provider) {
        this.preferencesProvider = provider;
    }

    @Override
    public Object get() {
        // Every call builds a new repository around the wrapped preferences provider; nothing is
        // cached between calls.
        return new SharedPreferencesInstanceIdRepository(or.b_2.a(this.preferencesProvider));
    }
}
