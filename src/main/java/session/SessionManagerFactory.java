/*
 * A Dagger factory for SessionManager that resolves five dependencies eagerly on each get but
 * passes SharedPreferences as a lazy handle. Each call creates a new SessionManager.
 */
package session;

import android.content.SharedPreferences;

import analytics2.AnalyticsService;
import com.ixtenix.felis.core.session.SceneTimeTracker;
import com.ixtenix.felis.core.session.SessionManager;
import kotlinx.coroutines.CoroutineScope;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import app.installedapps.TimedAppEnvironment;
import app.json.JsonSerializer;
import javax.inject.Provider;

public final class SessionManagerFactory implements Factory {
    public final Provider<SharedPreferences> sharedPreferencesProvider;
    public final Provider<SceneTimeTracker> sceneTimeTrackerProvider;
    public final Provider<CoroutineScope> coroutineScopeProvider;
    public final Provider<JsonSerializer> jsonSerializerProvider;
    public final Provider<AnalyticsService> analyticsServiceProvider;
    public final Provider<TimedAppEnvironment> appEnvironmentProvider;

    public SessionManagerFactory(Provider<SharedPreferences> provider, Provider<SceneTimeTracker> provider2, Provider<CoroutineScope> provider3, Provider<JsonSerializer> provider4, Provider<AnalyticsService> provider5, Provider<TimedAppEnvironment> provider6) {
        this.sharedPreferencesProvider = provider;
        this.sceneTimeTrackerProvider = provider2;
        this.coroutineScopeProvider = provider3;
        this.jsonSerializerProvider = provider4;
        this.analyticsServiceProvider = provider5;
        this.appEnvironmentProvider = provider6;
    }

    @Override
    public Object get() {
        // DoubleCheck.lazy wraps the provider, so SharedPreferences is fetched on the first get of
        // that Lazy and reused afterwards; the other five providers are called immediately, in
        // argument order.
        return new SessionManager(DoubleCheck.lazy(this.sharedPreferencesProvider), this.sceneTimeTrackerProvider.get(), this.coroutineScopeProvider.get(), this.jsonSerializerProvider.get(), this.analyticsServiceProvider.get(), this.appEnvironmentProvider.get());
    }
}
