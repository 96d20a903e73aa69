/*
 * Wraps one non-null Context and resolves an Activity from it, using the wrapped context when it
 * is an Activity and otherwise asking ActivityHolder for its top activity.
 */
package io.bidmachine;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class DefaultContextProvider implements ContextProvider {

    @NonNull
    private final Context context;

    public DefaultContextProvider(@NonNull Context context) {
        this.context = context;
    }

    @Nullable
    @Override
    public Activity getActivity() {
        Context context = getContext();
        if (context instanceof Activity) {
            return (Activity) context;
        } else {
            // The fallback result may be null, as the Nullable annotation allows.
            return ActivityHolder.getTopActivity();
        }
    }

    @NonNull
    @Override
    public Context getApplicationContext() {
        return getContext().getApplicationContext();
    }

    @NonNull
    @Override
    public Context getContext() {
        return context;
    }
}
