/*
 * Callers must null-check the returned activity before using it.
 */
package ads.listener;

import android.app.Activity;

/**
 * Gives a plugin the activity the session currently shows in; null once it is gone.
 */
public interface ActivityListener {
    Activity getActivity();
}
