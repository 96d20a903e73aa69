/*
 * Eleven shared Consumer instances whose int type picks what accept does with an argument cast
 * without a check: 0 to 2 notify a VastVideoPlayer.EventListener, 3 and 4 show or hide a
 * VastVideoAdPlayerView's progress indicator, 5 to 7 act on a b_2.a_2 or a b_2, 8 forwards a
 * render-process loss to a VastElementPresenter.Listener, and 9 and the default run a Runnable.
 */
package video.vastplayer.internal;

import com.smaato.sdk.core.util.Objects;
import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.video.vast.vastplayer.VastVideoPlayer;
import com.smaato.sdk.video.vast.vastplayer.b_2;
import com.smaato.sdk.video.vast.widget.VastVideoAdPlayerView;
import com.smaato.sdk.video.vast.widget.element.VastElementPresenter;

public final class ViewActionConsumer implements Consumer {
    public static final ViewActionConsumer NOTIFY_AD_CLICK;
    public static final ViewActionConsumer NOTIFY_MUTE;
    public static final ViewActionConsumer NOTIFY_COMPLETE;
    public static final ViewActionConsumer SHOW_PROGRESS_INDICATOR;
    public static final ViewActionConsumer HIDE_PROGRESS_INDICATOR;
    public static final ViewActionConsumer NOTIFY_ERROR_400;
    public static final ViewActionConsumer RELEASE_PLAYER;
    public static final ViewActionConsumer TOGGLE_VOLUME;
    public static final ViewActionConsumer NOTIFY_RENDER_PROCESS_GONE;
    public static final ViewActionConsumer RUN_TASK;
    public static final ViewActionConsumer RUN_CALLBACK;
    /**
     * Branch selector for accept; the constants use the values 0 to 10.
     */
    public final int type;

    static {
        NOTIFY_AD_CLICK = new ViewActionConsumer(0);
        NOTIFY_MUTE = new ViewActionConsumer(1);
        NOTIFY_COMPLETE = new ViewActionConsumer(2);
        SHOW_PROGRESS_INDICATOR = new ViewActionConsumer(3);
        HIDE_PROGRESS_INDICATOR = new ViewActionConsumer(4);
        NOTIFY_ERROR_400 = new ViewActionConsumer(5);
        RELEASE_PLAYER = new ViewActionConsumer(6);
        TOGGLE_VOLUME = new ViewActionConsumer(7);
        NOTIFY_RENDER_PROCESS_GONE = new ViewActionConsumer(8);
        RUN_TASK = new ViewActionConsumer(9);
        RUN_CALLBACK = new ViewActionConsumer(10);
    }

    public ViewActionConsumer(int type) {
        this.type = type;
    }

    @Override
    public final void accept(Object o) {
        switch(this.type){
            case 0:
                ((VastVideoPlayer.EventListener)o).onAdClick();
                return;
            case 1:
                ((VastVideoPlayer.EventListener)o).onMute();
                return;
            case 2:
                ((VastVideoPlayer.EventListener)o).onComplete();
                return;
            case 3:
                ((VastVideoAdPlayerView)o).showProgressIndicator(true);
                return;
            case 4:
                ((VastVideoAdPlayerView)o).showProgressIndicator(false);
                return;
            // Type 5 passes 400 to d, matching the NOTIFY_ERROR_400 constant.
            case 5:
                ((b_2.a_2)o).d(400);
                return;
            // Order matters here: NOTIFY_VIDEO_SKIPPED reaches e before g is cleared, and stop on
            // a comes before release.
            case 6: {
                b_2 presenter = (b_2)o;
                Objects.onNotNull(presenter.e, PlayerEventConsumer.NOTIFY_VIDEO_SKIPPED);
                presenter.g.clear();
                presenter.a.stop();
                presenter.a.release();
                return;
            }
            // Example: a volume of 0 becomes 1.0, and any other volume, such as 0.4, becomes 0.0;
            // only an exact 0 counts as muted.
            case 7: {
                // unmutes a muted player, mutes it otherwise
                b_2 presenter = (b_2)o;
                boolean muted = presenter.a.getCurrentVolume() == 0f;
                presenter.a.setVolume(muted ? 1.0f : 0.0f);
                return;
            }
            case 8:
                ((VastElementPresenter.Listener)o).onRenderProcessGone();
                return;
            // Types 9 and 10 behave the same, and any other unlisted value also runs the argument
            // as a Runnable.
            case 9:
                ((Runnable)o).run();
                return;
            default:
                ((Runnable)o).run();
                return;
        }
    }
}
