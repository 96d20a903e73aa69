/*
 * Dependency container for the user-support dialog: it fills a fragment's config and repository
 * and builds the dialog state object, drawing config, networking and the main dispatcher from the
 * app component. The context provider is queried again on every use. The preferences provider is
 * wrapped in DoubleCheck, so one SharedPreferences instance is created lazily and shared. Each
 * call to show or getDialogState builds its own repository.
 */
package usersupport.di;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.fragment.app.FragmentActivity;

import app.core.services.NetworkServiceProvider;
import app.di.AppComponent2;
import app.usersupport.UserSupport;
import app.usersupport.UserSupportImpl;

import javax.inject.Provider;

import com.ixtenix.felis.core.config.Config;
import com.ixtenix.felis.usersupport.dialog.UserSupportDialogFragment;

import dagger.internal.DoubleCheck;

import usersupport.ProviderFactory;
import usersupport.UserSupportRepositoryImpl;

import java.util.Objects;

import kotlinx.coroutines.CoroutineScopeKt;

public final class UserSupportDialogComponent implements UserSupportDialogController {
    public Provider<Context> contextProvider;
    public Provider<SharedPreferences> preferencesProvider;
    public final FragmentActivity activity;
    public final AppComponent2 appComponent;

    @Override
    public final void show(UserSupportDialogFragment fragment) {
        Config config = this.appComponent.config();
        // Component methods are treated as non-null; a null config fails fast with a
        // NullPointerException carrying this message.
        Objects.requireNonNull(config, "Cannot return null from a non-@Nullable component method");
        fragment.config = config;
        // The fragment receives its fields directly rather than through a constructor, so show
        // must run before the fragment uses config or repository.
        fragment.repository = this.createRepository();
    }

    public UserSupportDialogComponent(AppComponent2 appComponent, FragmentActivity activity, Object module) {
        this.appComponent = appComponent;
        this.activity = activity;
        this.contextProvider = new ContextProvider(activity);
        // The preferences provider reads from the context provider, so a context must be
        // obtainable before the first preferences request.
        Provider sharedPreferencesProvider = new UserSupportPreferencesProvider(this.contextProvider, ProviderFactory.Holder.INSTANCE);
        // DoubleCheck memoizes the first result in a thread-safe way, so every repository built
        // here shares one preferences object.
        this.preferencesProvider = DoubleCheck.provider(sharedPreferencesProvider);
    }

    public final UserSupportRepositoryImpl createRepository() {
        NetworkServiceProvider networking = this.appComponent.networkServiceProvider();
        Objects.requireNonNull(networking, "Cannot return null from a non-@Nullable component method");
        SharedPreferences preferences = this.preferencesProvider.get();
        Context context = this.contextProvider.get();
        Objects.requireNonNull(context, "Cannot return null from a non-@Nullable component method");
        // Networking and context are checked for null; preferences are not checked.
        return new UserSupportRepositoryImpl(networking, preferences, context);
    }

    @Override
    public final UserSupport getDialogState() {
        UserSupportRepositoryImpl userSupportRepositoryImpl = this.createRepository();
        FragmentActivity fragmentActivity = this.activity;
        AppComponent2 component = this.appComponent;
        Config config = component.config();
        Objects.requireNonNull(config, "Cannot return null from a non-@Nullable component method");
        // Each call creates a new coroutine scope on the app's main dispatcher rather than reusing
        // one.
        return new UserSupportImpl(userSupportRepositoryImpl, fragmentActivity, config,
                CoroutineScopeKt.CoroutineScope(component.mainDispatcher()));
    }

    /**
     * Supplies the application context of the activity, failing fast on null.
     */
    public static final class ContextProvider implements Provider<Context> {
        public final FragmentActivity activity;

        public ContextProvider(FragmentActivity activity) {
            this.activity = activity;
        }

        @Override
        public Context get() {
            // The application context is returned, not the activity, so anything built from this
            // provider's context does not reference the activity through it.
            Context context = this.activity.getApplicationContext();
            Objects.requireNonNull(context, "Cannot return null from a non-@Nullable component method");
            return context;
        }
    }
}
