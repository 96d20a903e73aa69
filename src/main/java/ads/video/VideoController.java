/*
 * Holds only the context it was built with, fixed at construction.
 */
package ads.video;

import android.content.Context;

/**
 * The video plugin's per-session video settings, kept by its controller.
 */
public class VideoController {

    public final Context context;

    public VideoController(Context context) {
        this.context = context;
    }
}
