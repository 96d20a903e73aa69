/*
 * Builds the video overlay's corner controls: a vertical column at the bottom-start, 20dp in from
 * the edges, with a replay button above a mute button. It also creates a CounterView, which is not
 * added to controlsLayout. Both click handlers cast controller to VideoRendererView and drive its
 * player and event tracker directly, so the controller passed in must be of that type.
 * createButton leaves buttons invisible, and the constructor then makes only the mute button
 * visible.
 */
package ui.video.overlay;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageButton;

import com.ixtenix.hank2.R;

import app.util.SdkHelper;

import video.events.VideoEvent;
import video.renderer.VideoRendererView;

public class VideoControls {
    public LinearLayout controlsLayout;
    public OverlayCallbacks controller;

    public AppCompatImageButton replayButton;
    public AppCompatImageButton muteButton;

    public CounterView counter;

    /**
     * True while muted: the mute handler shows the mute icon and sets the volume to 0 when this is
     * true.
     */
    public boolean closed;

    public boolean released = false;

    public VideoControls(OverlayCallbacks controller, Context context) {
        this.controller = controller;
        this.counter = new CounterView(context);

        this.closed = false;

        // The lambda reads muteButton at click time, after the field has been assigned, so the
        // reference resolves to the created button.
        this.muteButton = createButton(context, R.drawable.o7video_renderer_btn_unmute, view -> {
            // Flips the mute state; the icon, the volume and the tracked event follow the new value.
            closed = !closed;
            muteButton.setImageDrawable(context.getResources().getDrawable(closed ? R.drawable.o7video_renderer_btn_mute : R.drawable.o7video_renderer_btn_unmute));
            VideoRendererView videoRendererView = (VideoRendererView) controller;
            videoRendererView.player.setVolume(closed ? 0.0f : 1.0f);
            videoRendererView.eventTracker.fireEvent(closed ? VideoEvent.VIDEO_MUTED : VideoEvent.VIDEO_UNMUTED);
        });
        this.muteButton.setVisibility(View.VISIBLE);

        // Restarts from position 0 rather than any saved position. The button then hides itself
        // and stays gone until something sets it visible again.
        this.replayButton = createButton(context, R.drawable.o7video_renderer_btn_replay, view -> {
            VideoRendererView videoRendererView = (VideoRendererView) controller;
            videoRendererView.resumePosition = -1L;
            videoRendererView.player.setPlayWhenReady(true);
            videoRendererView.player.seekTo(0L);
            view.setVisibility(View.GONE);
        });

        this.controlsLayout = new LinearLayout(context);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.BOTTOM | Gravity.START;

        int margin = SdkHelper.dpToPx(20, context);
        layoutParams.leftMargin = margin;
        layoutParams.bottomMargin = margin;
        controlsLayout.setLayoutParams(layoutParams);

        this.controlsLayout.setOrientation(LinearLayout.VERTICAL);
        // The order of adding sets the stacking: replay sits above mute in the vertical column.
        LinearLayout controlsContainer = controlsLayout;
        controlsContainer.addView(this.replayButton);
        controlsContainer.addView(this.muteButton);
    }

    /**
     * Creates a square image button. An anonymous subclass sizes itself the way CounterView does,
     * to one eighth of the smaller offered side on first measure. A touch listener tints it gray
     * while pressed. The button starts INVISIBLE with the given click listener.
     */
    @SuppressLint("ClickableViewAccessibility")
    public final AppCompatImageButton createButton(Context context, int res, View.OnClickListener onClickListener) {
        AppCompatImageButton button = new AppCompatImageButton(context, null) {
            public int size;

            {
                // This initializer runs during construction, before createButton sets 5dp padding,
                // so the zero padding here is overwritten.
                this.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                this.setScaleType(ImageView.ScaleType.FIT_XY);
                this.setPadding(0, 0, 0, 0);
            }

            @Override
            public void onMeasure(int i1, int i2) {
                if (size == 0) {
                    size = (int) (Math.min(MeasureSpec.getSize(i1), MeasureSpec.getSize(i2)) / 8f);
                }
                super.onMeasure(MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY)
                        , MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY));
            }
        };
        PorterDuffColorFilter pressedFilter = new PorterDuffColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY);
        button.setOnTouchListener((view, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                ((ImageView) view).setColorFilter(pressedFilter);
            } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                ((ImageView) view).clearColorFilter();
            }
            // Returning false leaves the event unconsumed, so the button's own click handling
            // still calls the OnClickListener.
            return false;
        });
        int padding = SdkHelper.dpToPx(5, context);
        button.setPadding(padding, padding, padding, padding);
        button.setImageDrawable(context.getResources().getDrawable(res));

        button.setBackgroundColor(Color.TRANSPARENT);
        // Callers set visibility; the constructor above makes only the mute button visible.
        button.setVisibility(View.INVISIBLE);
        button.setOnClickListener(onClickListener);
        return button;
    }

}
