/*
 * Shows a round countdown badge in the bottom-end corner of a FrameLayout parent, 20dp in from the
 * edges: a circle drawable under a centred white monospace label. start shows secondsLeft and arms
 * a one-second PausableTimer. Each expiry reaches onTaskFinished, which posts tick to the main
 * thread, and tick decrements and re-arms the timer until the count runs out. Set secondsLeft
 * before calling start.
 */
package ui.video.overlay;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixtenix.hank2.R;

import app.timer.PausableTimer;
import app.timer.TaskCallback;

import app.util.SdkHelper;

public class CounterView  extends FrameLayout implements TaskCallback {

    /**
     * Main-looper handler, so label changes run on the UI thread whatever thread the timer reports
     * on.
     */
    public Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Side of the square badge in pixels; it is zero until the first measure and fixed afterwards.
     */
    public int size;
    public TextView label;
    public PausableTimer timer = new PausableTimer(this, "o7IRVP-PCV");
    public int secondsLeft;

    public CounterView(Context context) {
        super(context);
        LayoutParams layoutParams = new LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.BOTTOM | Gravity.END;

        int margin = SdkHelper.dpToPx(20, context);
        layoutParams.rightMargin = margin;
        layoutParams.bottomMargin = margin;
        setLayoutParams(layoutParams);

        int padding = SdkHelper.dpToPx(5, context);
        setPadding(padding, padding, padding, padding);

        setBackgroundColor(Color.TRANSPARENT);
        setVisibility(VISIBLE);

        setupBackground(context);
        setupCounter(context);
    }

    /**
     * Pads to two digits: 7 gives "07", while 42 stays "42".
     */
    private String getDurationString() { return secondsLeft < 10 ? "0" + secondsLeft : secondsLeft + ""; }

    private void setText(String str) {
        // Text shrinks with length so it fits the badge. Two characters give size / 2.5, and three
        // give size / (2 + 4/6 + 0.5), about size / 3.17. With size 135 that is 54px and about
        // 42.6px.
        int remainingLetters = str.length() - 2;
        float div = remainingLetters * (4f/6f) + 2;
        this.label.setTextSize(TypedValue.COMPLEX_UNIT_PX, size / (div + 0.5f));
        this.label.setText(str);
    }

    private void setupBackground(Context context) {
        ImageView background = new ImageView(context);
        background.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        background.setScaleType(ImageView.ScaleType.FIT_XY);
        background.setImageDrawable(getResources().getDrawable(R.drawable.o7video_renderer_counter_circle));

        this.addView(background);
    }

    private void setupCounter(Context context) {
        this.label = new TextView(context);
        LayoutParams txtLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        txtLayoutParams.gravity = Gravity.CENTER;
        this.label.setLayoutParams(txtLayoutParams);
        this.label.setTextColor(Color.WHITE);
        this.label.setTypeface(Typeface.MONOSPACE);
        this.addView(this.label);
    }

    /**
     * With secondsLeft 3, start shows "03", and later ticks show "02", "01" and "00". The tick
     * after "00" finds 0 and cancels instead of re-arming.
     */
    public static void tick(CounterView self, PausableTimer timer) {
        if (self.secondsLeft < 1) {
            self.timer.cancel();
        } else {
            self.secondsLeft--;
            self.setText(self.getDurationString());

            timer.start(1000, true);
        }
    }

    public static void start(CounterView self) {
        self.setText(self.getDurationString());
        self.timer.start(1000, true);
    }

    @Override
    public void onTaskFinished(PausableTimer pausableTimer, boolean cancelled, Runnable runnable) {
        // tick is posted to the handler rather than called here, so the label is changed only on
        // the main thread.
        handler.post(() -> tick(this, pausableTimer));
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (this.size == 0) {
            // Computed once, as one eighth of the smaller offered side: 1080 by 1920 gives 135.
            // Later passes reuse it, and both specs are forced to that exact value, which keeps
            // the badge square.
            this.size = (int) (Math.min(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec)) / 8f);
        }
        super.onMeasure(MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY));
    }
}
