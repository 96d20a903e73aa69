/*
 * Builds a SceneTimeRecorder from a lazily resolved SharedPreferences and an ActivityCounter
 * fetched immediately.
 */
package session;

import android.content.SharedPreferences;

import com.ixtenix.felis.core.session.ActivityCounter;
import com.ixtenix.felis.core.session.SceneTimeRecorder;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class SessionWrapperFactory implements Factory {
    public final Provider<SharedPreferences> sharedPreferencesProvider;
    public final Provider<ActivityCounter> activityCounterProvider;

    public SessionWrapperFactory(Provider<SharedPreferences> provider, Provider<ActivityCounter> provider2) {
        this.sharedPreferencesProvider = provider;
        this.activityCounterProvider = provider2;
    }

    @Override
    public Object get() {
        // Each get creates a new recorder and a new Lazy, so the preference lookup is deferred
        // separately for each instance rather than shared between calls.
        return new SceneTimeRecorder(DoubleCheck.lazy(this.sharedPreferencesProvider), this.activityCounterProvider.get());
    }
}
