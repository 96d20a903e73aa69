/*
 * Gives non-web session views a close button and maps the AdContent2 calls onto abstract video
 * hooks. prepare sets the activity and then resumes, reset pauses and destroyView releases. Both
 * loadHtml and evaluateJs pass their text to the subclass unchanged.
 */
package adview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import ads.content.AdContent2;

import com.iab.omid.library.outfit7.adsession.FriendlyObstructionPurpose;

import java.util.HashMap;
import java.util.Map;

/**
 * A full-screen view of a renderer session that is not a web page (the video view): a frame with a
 * close button over the content. The session's view stack drives it through AdContent2; the
 * subclass plays the content.
 */
public abstract class BaseAdView2 extends FrameLayout implements AdContent2 {

    public Button closeButton;

    public BaseAdView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The button is built here but enters the layout only through showCloseButton, and stays
        // hidden until then.
        closeButton = new Button(context);
        closeButton.setText("X");
        closeButton.setTextColor(Color.WHITE);
        closeButton.setBackgroundColor(Color.DKGRAY);
        closeButton.setVisibility(GONE);
    }

    /** The close button goes on top of the content in the given corner. */
    public void showCloseButton(CloseButtonPosition position, boolean visible) {
        // Removing the button first lets the method be called again without the
        // already-has-a-parent failure, and re-adding it puts the button last, on top of the
        // content.
        removeView(closeButton);
        addView(closeButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, position.gravity));
        closeButton.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setCloseButtonListener(OnClickListener listener) {
        closeButton.setOnClickListener(listener);
    }

    /**
     * Only IMAGE shows the button; bringToFront keeps it above children added after it.
     */
    public void setCloseButtonType(CloseButtonType type) {
        closeButton.setVisibility(type == CloseButtonType.IMAGE ? VISIBLE : GONE);
        closeButton.bringToFront();
    }

    public Map<View, FriendlyObstructionPurpose> getFriendlyObstructions() {
        // Builds a fresh map on each call, holding just the close button as a CLOSE_AD obstruction
        // so that measurement does not count it as covering the ad.
        Map<View, FriendlyObstructionPurpose> obstructions = new HashMap<>();
        obstructions.put(closeButton, FriendlyObstructionPurpose.CLOSE_AD);
        return obstructions;
    }

    public abstract void setActivity(Context context);

    public abstract void onPause();

    public abstract void onResume();

    public abstract void release();

    public abstract void onEvent(String event);

    public abstract void loadVideo(String command);

    @Override
    public void prepare(Context context) {
        setActivity(context);
        onResume();
    }

    @Override
    public void reset() {
        onPause();
    }

    @Override
    public void destroyView() {
        release();
    }

    @Override
    public boolean isContainerInHierarchy() {
        return true;
    }

    @Override
    public void loadHtml(String htmlString) {
        onEvent(htmlString);
    }

    /** The session talks to a non-web view through command URIs (video://playVideo). */
    @Override
    public void evaluateJs(String js) {
        loadVideo(js);
    }
}
