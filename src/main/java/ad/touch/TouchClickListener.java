/*
 * Detects taps on the view this listener is attached to and reports each one as a video click.
 * ACTION_DOWN stores the start time and position in fields, and ACTION_UP reads them back to
 * measure the elapsed time and the distance travelled. A tap that passes both checks fires the
 * click event through the player's event tracker.
 */
package ad.touch;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import app.util.SdkHelper;

import video.renderer.EventTracker;
import video.renderer.VideoAdView;
import video.renderer.VideoRendererView;

import video.events.VideoEvent;

/**
 * Turns a touch into a video click when the finger lifts within 1 second and moves less than 15dp;
 * this must be a VideoAdView, since ACTION_UP casts to it.
 */
public abstract class TouchClickListener implements View.OnTouchListener {

    /**
     * Written on ACTION_DOWN and read on the next ACTION_UP, so these fields carry state between
     * the two events of one gesture.
     */
    public long touchStartTime;
    public float startX;
    public float startY;

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        boolean isClick = false;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                touchStartTime = System.currentTimeMillis();
                startX = event.getX();
                startY = event.getY();
            }
            break;

            case MotionEvent.ACTION_UP: {
                long duration = System.currentTimeMillis() - touchStartTime;
                boolean isProperDuration = duration < 1000L;

                Context context = view.getContext();
                // The distance is converted from pixels to dp so that the 15 threshold stays the
                // same across screen densities; for example, a 20px move at density 2 is 10dp and
                // still counts as a tap.
                boolean isProperDistance = SdkHelper.pxToDp(euclideanDistance(startX, startY, event.getX(), event.getY()), context) < 15.0F;

                if (isProperDuration && isProperDistance) {
                    isClick = true;
                }
                if (isClick) {
                    VideoRendererView adView = ((VideoAdView) this).player;
                    // The click event is fired only while the player's released flag is set; if it
                    // is not, a qualifying tap is dropped without any event.
                    if (adView.released) {
                        EventTracker eventTracker = adView.eventTracker;
                        eventTracker.fireEvent(VideoEvent.VIDEO_CLICKED);
                    }
                }
            }
            break;
        }
        // Every action is consumed, because a view that does not consume ACTION_DOWN does not
        // receive the ACTION_UP of the same gesture.
        return true;
    }

    private float euclideanDistance(float x1, float y1, float x2, float y2) {
        float dx = x1 - x2;
        float dy = y1 - y2;
        // The result is a straight-line distance in pixels; for example, a move from (0,0) to
        // (3,4) gives dx=-3, dy=-4 and sqrt(25)=5.
        return (float) Math.sqrt(dy * dy + dx * dx);
    }
}
