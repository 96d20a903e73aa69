package listeners;

import android.net.Uri;

import ads.listener.ViewListener;

import player.VideoPlayer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Hands the video view's event URIs (video://videoStarted) to the session, which routes them to
 * the plugin that handles their scheme.
 */
public class ListenerWrapper implements VideoPlayer {

    public final Logger logger = LoggerFactory.getLogger("O7InvRen");

    public ViewListener uriHandler;

    public ListenerWrapper(ViewListener uriHandler) {
        this.uriHandler = uriHandler;
    }

    @Override
    public void openUri(Uri uri) {
        uriHandler.shouldOverrideUrl(uri);
    }
}
