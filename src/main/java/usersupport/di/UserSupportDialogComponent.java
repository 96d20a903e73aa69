package usersupport.di;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.fragment.app.FragmentActivity;

import analytics.Analytics;

import app.di.AppComponent;
import app.di.AppComponentImpl;
import app.usersupport.UserSupport;
import app.usersupport.UserSupportImpl;
import app.util.DialogModule;

import javax.inject.Provider;

import com.ixtenix.felis.core.config.Config;
import com.ixtenix.felis.usersupport.dialog.UserSupportDialogFragment;

import dagger.internal.DoubleCheck;

import usersupport.ProviderFactory;
import usersupport.UserSupportRepositoryImpl;

import java.util.Objects;

/**
 * Builds user-support objects from the app component; each repository request makes a new
 * repository, while shared preferences come from a single cached provider.
 */
public final class UserSupportDialogComponent implements UserSupportDialogController {
    public Provider<Context> contextProvider;
    public Provider<SharedPreferences> preferencesProvider;
    public final FragmentActivity activity;
    public final AppComponent appComponent;

    @Override
    public final void show(UserSupportDialogFragment fragment) {
        Config config = this.appComponent.getConfig();
        // Config is required; a null fails here, before the fragment is touched.
        Objects.requireNonNull(config, "Cannot return null from a non-@Nullable component method");
        fragment.config = config;
        // Each injection gets its own repository instance.
        fragment.repository = this.createRepository();
    }

    public UserSupportDialogComponent(AppComponent appComponent, FragmentActivity activity, DialogModule module) {
        this.appComponent = appComponent;
        this.activity = activity;
        this.contextProvider = new ContextProvider(appComponent);
        Provider sharedPreferencesProvider = new UserSupportPreferencesProvider(this.contextProvider, ProviderFactory.Holder.INSTANCE);
        Object uninitialized = DoubleCheck.UNINITIALIZED;
        // DoubleCheck makes the preferences provider compute once and reuse the result; wrapping
        // is skipped if it already is one, so it is never wrapped twice.
        this.preferencesProvider = sharedPreferencesProvider = sharedPreferencesProvider instanceof DoubleCheck ? sharedPreferencesProvider : new DoubleCheck(sharedPreferencesProvider);
    }

    public final UserSupportRepositoryImpl createRepository() {
        // Casts to AppComponentImpl, so any other AppComponent implementation fails here with
        // ClassCastException.
        Analytics analytics = ((AppComponentImpl) this.appComponent).analyticsProvider.get();
        Objects.requireNonNull(analytics, "Cannot return null from a non-@Nullable component method");
        SharedPreferences preferences = this.preferencesProvider.get();
        Context context = ((AppComponentImpl) this.appComponent).context;
        Objects.requireNonNull(context, "Cannot return null from a non-@Nullable component method");
        // Analytics and context are checked for null; preferences are not checked.
        return new UserSupportRepositoryImpl(analytics, preferences, context);
    }

    @Override
    public final UserSupport getDialogState() {
        // A fresh repository is made, separate from any one injected into a fragment.
        UserSupportRepositoryImpl userSupportRepositoryImpl = this.createRepository();
        FragmentActivity fragmentActivity = this.activity;
        AppComponent component = this.appComponent;
        Config config = component.getConfig();
        Objects.requireNonNull(config, "Cannot return null from a non-@Nullable component method");
        return new UserSupportImpl(userSupportRepositoryImpl, fragmentActivity, config, component.getCoroutineScope());
    }

    /**
     * Supplies the application context from AppComponentImpl, failing fast on null.
     */
    public static final class ContextProvider implements Provider {
        public final AppComponent appComponent;

        public ContextProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public Object get() {
            Context context = ((AppComponentImpl) this.appComponent).context;
            Objects.requireNonNull(context, "Cannot return null from a non-@Nullable component method");
            return context;
        }
    }
}
