/*
 * Pairs a captured target with the argument given to accept, with the int type deciding how both
 * are cast and combined. The pairs are a presenter with an ad view, a Surface with a b_2, a touch
 * event's coordinates sent through e of a b_2, a SurfaceHolder's surface passed to a
 * surface-destroyed listener, a VastElementException sent to onError, or a view hidden through
 * AnimationHelper.
 */
package video.vastplayer.internal;

import android.view.MotionEvent;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.smaato.sdk.core.util.Objects;
import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.video.utils.AnimationHelper;
import com.smaato.sdk.video.vast.vastplayer.VastVideoPlayerPresenter;
import com.smaato.sdk.video.vast.vastplayer.VideoPlayerView;
import com.smaato.sdk.video.vast.vastplayer.b_2;
import com.smaato.sdk.video.vast.widget.VastSurfaceHolder;
import com.smaato.sdk.video.vast.widget.VastVideoAdPlayerView;
import com.smaato.sdk.video.vast.widget.element.VastElementException;
import com.smaato.sdk.video.vast.widget.element.VastElementPresenterImpl;
import com.smaato.sdk.video.vast.widget.element.VastElementView;

public final class ViewEventConsumer implements Consumer {
    public final int type;
    /**
     * Its runtime class must match the one the chosen type casts to, or accept throws
     * ClassCastException.
     */
    public final Object target;

    public ViewEventConsumer(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void accept(Object o) {
        switch(this.type){
            case 0:
                VastVideoPlayerPresenter.b(((VastVideoPlayerPresenter)this.target), ((VastVideoAdPlayerView)o));
                return;
            case 1:
                VideoPlayerView.b(((Surface)this.target), ((b_2)o));
                return;
            // Type 2 reads x and y from the captured MotionEvent when accept runs and sends them
            // through a FloatPairConsumer only when e is not null.
            case 2:
                MotionEvent motionEvent = (MotionEvent)this.target;
                Objects.onNotNull(((b_2)o).e, new FloatPairConsumer(motionEvent.getX(), motionEvent.getY()));
                return;
            case 3:
                SurfaceHolder surfaceHolder = (SurfaceHolder)this.target;
                Surface surface = surfaceHolder.getSurface();
                // A holder with no surface skips the listener call.
                if(surface != null) {
                    ((VastSurfaceHolder.OnSurfaceDestroyedListener)o).onSurfaceDestroyed(surface);
                }
                return;
            case 4:
                ((VastElementPresenterImpl)this.target).onError(((VastElementException)o));
                return;
            default:
                ((AnimationHelper)this.target).hideWithAnim(((VastElementView)o));
                return;
        }
    }
}
