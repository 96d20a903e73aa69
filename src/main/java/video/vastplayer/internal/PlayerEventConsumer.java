/*
 * Eleven shared Consumer instances, each bound to an int type that chooses what accept does with
 * its argument. Types 0 and 1 pass a DiRegistry to DiPlayerLayer.l and DiPlayerLayer.e, 2 to 4
 * notify a VastVideoPlayer.EventListener, 5 to 7 notify a b_2.a_2, and 8 to 10 call into a
 * VastElementPresenter or its Listener. The argument is cast without a check, so a caller must
 * pass the kind of object the chosen constant expects, or a ClassCastException is thrown.
 */
package video.vastplayer.internal;

import com.smaato.sdk.core.di.DiRegistry;
import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.video.vast.vastplayer.DiPlayerLayer;
import com.smaato.sdk.video.vast.vastplayer.VastVideoPlayer;
import com.smaato.sdk.video.vast.vastplayer.b_2;
import com.smaato.sdk.video.vast.widget.element.VastElementPresenter;

public final class PlayerEventConsumer implements Consumer {
    public static final PlayerEventConsumer PLAYER_LAYER_REGISTRATION;
    public static final PlayerEventConsumer SECONDARY_PLAYER_LAYER_REGISTRATION;
    public static final PlayerEventConsumer NOTIFY_SKIPPED;
    public static final PlayerEventConsumer NOTIFY_UNMUTE;
    public static final PlayerEventConsumer NOTIFY_VIDEO_IMPRESSION;
    public static final PlayerEventConsumer NOTIFY_VIDEO_SKIPPED;
    public static final PlayerEventConsumer NOTIFY_VIDEO_RESUMED;
    public static final PlayerEventConsumer NOTIFY_VIDEO_COMPLETED;
    public static final PlayerEventConsumer NOTIFY_ELEMENT_RENDERED;
    public static final PlayerEventConsumer CONTENT_STARTED_TO_LOAD;
    public static final PlayerEventConsumer RENDER_PROCESS_GONE;
    /**
     * Selects the branch in accept; the static constants use 0 to 10, and any other value falls
     * through to the default branch.
     */
    public final int type;

    static {
        PLAYER_LAYER_REGISTRATION = new PlayerEventConsumer(0);
        SECONDARY_PLAYER_LAYER_REGISTRATION = new PlayerEventConsumer(1);
        NOTIFY_SKIPPED = new PlayerEventConsumer(2);
        NOTIFY_UNMUTE = new PlayerEventConsumer(3);
        NOTIFY_VIDEO_IMPRESSION = new PlayerEventConsumer(4);
        NOTIFY_VIDEO_SKIPPED = new PlayerEventConsumer(5);
        NOTIFY_VIDEO_RESUMED = new PlayerEventConsumer(6);
        NOTIFY_VIDEO_COMPLETED = new PlayerEventConsumer(7);
        NOTIFY_ELEMENT_RENDERED = new PlayerEventConsumer(8);
        CONTENT_STARTED_TO_LOAD = new PlayerEventConsumer(9);
        RENDER_PROCESS_GONE = new PlayerEventConsumer(10);
    }

    public PlayerEventConsumer(int type) {
        this.type = type;
    }

    @Override
    public final void accept(Object o) {
        // Each case returns right after its single call, so one accept triggers exactly one
        // callback.
        switch(this.type){
            case 0:
                DiPlayerLayer.l(((DiRegistry)o));
                return;
            // Type 1 differs from type 0 only in which DiPlayerLayer method receives the registry.
            case 1:
                DiPlayerLayer.e(((DiRegistry)o));
                return;
            case 2:
                ((VastVideoPlayer.EventListener)o).onSkipped();
                return;
            case 3:
                ((VastVideoPlayer.EventListener)o).onUnmute();
                return;
            case 4:
                ((VastVideoPlayer.EventListener)o).onVideoImpression();
                return;
            case 5:
                ((b_2.a_2)o).onVideoSkipped();
                return;
            case 6:
                ((b_2.a_2)o).onVideoResumed();
                return;
            case 7:
                ((b_2.a_2)o).onVideoCompleted();
                return;
            case 8:
                ((VastElementPresenter.Listener)o).onVastElementRendered();
                return;
            case 9:
                ((VastElementPresenter)o).onContentStartedToLoad();
                return;
            // Covers type 10 and any value outside 0 to 9, so RENDER_PROCESS_GONE and an unknown
            // type both end in onRenderProcessGone.
            default:
                ((VastElementPresenter)o).onRenderProcessGone();
                return;
        }
    }
}
