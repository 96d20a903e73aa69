/*
 * A single-method interface; openUri receives each URI that the video view produces.
 */
package player;

import android.net.Uri;

/**
 * Where a video view sends the URIs of its playback events.
 */
public interface VideoPlayer {
    void openUri(Uri uri);
}
