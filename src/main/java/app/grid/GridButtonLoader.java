/*
 * Picks a grid button image URL from stored preferences and shows the matching drawable in an
 * ImageView on the UI thread. pickButtonUrl reads the "buttons" JSON array and the saved
 * "gridPage" to choose one entry, then swaps its "60.png" part for the size held in resources.
 * loadGridImage loads a drawable for that URL and fetches the image when the first load yields
 * nothing. If the fetch also fails, it falls back to the first local file whose name starts with
 * "F_button". The result is kept in gridDrawable, set on the view and handed to the listener held
 * by the GridManager.
 */
package app.grid;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.ixtenix.hank2.R;

import java.io.File;
import java.io.FilenameFilter;
import java.net.URL;

import org.json.JSONArray;

import app.util2.AppLog;
import app.util2.MainThreadHelper;

public class GridButtonLoader {
    /**
     * Written on the calling thread and read later inside the posted Runnable. When pickButtonUrl
     * returns null it is not reassigned, so the drawable from an earlier call is shown again.
     */
    public Drawable gridDrawable;
    public final GridManager gridConfig;
    public final Activity activity;
    public final SharedPreferences preferences;
    public final int imageViewId;

    public GridButtonLoader(GridManager gridConfig, Activity activity, SharedPreferences preferences, int imageViewId) {
        this.gridConfig = gridConfig;
        this.activity = activity;
        this.preferences = preferences;
        this.imageViewId = imageViewId;
    }

    public final String pickButtonUrl() {
        // never fetched
        if (preferences.getLong("lastGridDownload", 0) == 0) {
            return null;
        }

        String buttonUrl = null;
        if (preferences.contains("buttons")) {
            try {
                JSONArray buttons = new JSONArray(preferences.getString("buttons", null));
                // The stored page is zero-based and is turned into a one-based position that wraps
                // around the array. With 3 buttons, a stored 0 picks index 0, and a stored 4 gives
                // 5, wrapped to (4 % 3) + 1 = 2, which is index 1. An empty array makes the modulo
                // throw, so the catch leaves the result null.
                int gridPage = preferences.getInt("gridPage", 0);
                gridPage += 1;
                if (gridPage > buttons.length()) {
                    gridPage = (gridPage - 1) % buttons.length() + 1;
                }
                buttonUrl = buttons.getString(gridPage - 1);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (buttonUrl != null) {
            // Every occurrence of "60.png" is replaced, so an "a/60.png" URL becomes "a/120.png"
            // when the resource size is 120.
            buttonUrl = buttonUrl.replace("60.png",
                    activity.getResources().getInteger(R.integer.grid_button_size) + ".png");
        }

        return buttonUrl;
    }

    public void loadGridImage() {
        try {
            String buttonUrl = pickButtonUrl();

            URL fallbackUrl = null;
            URL gridUrl = null;
            if (buttonUrl != null) {
                gridUrl = new URL(buttonUrl);
            }

            // 1. Try the drawable for the current button URL
            if (buttonUrl != null && (gridDrawable = MainThreadHelper.loadDrawable(activity, gridUrl)) == null) {
                // 2. Fetch the image and load the drawable again
                if (MainThreadHelper.fetchImage(activity, gridUrl) != null) {
                    gridDrawable = MainThreadHelper.loadDrawable(activity, gridUrl);
                } else {

                    // 3. Fall back to a grid button file stored locally earlier
                    File[] gridButtons = activity.getFilesDir().listFiles(new FilenameFilter() {
                        @Override
                        public boolean accept(File dir, String filename) {
                            return filename.startsWith("F_button");
                        }
                    });

                    if (gridButtons != null && gridButtons.length > 0) {
                        String filename = gridButtons[0].getName();

                        try {
                            fallbackUrl = new URL("https://cdn.example/" + filename.replace("F_", "").replace('_', '/'));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        gridDrawable = MainThreadHelper.loadDrawable(activity, fallbackUrl);
                    }
                }
            }

            // The view is looked up before posting, and the Runnable checks it for null so that a
            // missing id still reaches the listener.
            final ImageView imageView = activity.findViewById(imageViewId);
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (imageView != null) {
                        imageView.setImageDrawable(gridDrawable);
                    }
                    GridManager.GridButtonListener listener = gridConfig.gridButtonListener;
                    if (listener != null) {
                        listener.onGridButtonLoaded(gridDrawable);
                    }
                }
            });
        } catch (Exception e) {
            // Any exception thrown before the post is logged here and the view and listener are
            // not updated.
            AppLog.error("GridManager", e.getMessage(), e);
        }
    }
}
