/*
 * One boolean decision per URI that a creative's view is about to open.
 */
package ads.listener;

import android.net.Uri;

/**
 * Decides on the links a creative opens.
 */
public interface ViewListener {
    boolean shouldOverrideUrl(Uri uri);
}
