/*
 * Builds a styled Button whose size, margin and padding scale with the screen density of an
 * Activity context, and forwards execute calls to an AdProcessCallback's visibility-tracker
 * impression. The three shared instances differ only in their integer type.
 */
package io.bidmachine;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import callbacks.Visitor;
import loader.ResponseListener;
import tv.superawesome.lib.samodelspace.saad.SAResponse;
import views.ViewHolder;
import views.ViewUtils;

public final class ActionButtonFactory implements Executable, ResponseListener, Visitor, ViewHolder {

    public final int type;

    public static final ActionButtonFactory SKIP_TYPE = new ActionButtonFactory(0);
    public static final ActionButtonFactory CLOSE_TYPE = new ActionButtonFactory(1);
    public static final ActionButtonFactory CTA_TYPE = new ActionButtonFactory(4);

    public ActionButtonFactory(int i) {
        this.type = i;
    }

    @Override
    public void onResponse(SAResponse sAResponse) {
    }

    /**
     * The argument must be an AdProcessCallback, or the cast throws ClassCastException.
     */
    @Override
    public void execute(Object obj) {
        ((AdProcessCallback) obj).processVisibilityTrackerImpression();
    }

    /**
     * Returns the Button as an Object, so callers must cast it; the given id lets a RelativeLayout
     * position other views against it.
     */
    public Object createButton(int i, Context context) {
        RelativeLayout.LayoutParams layoutParams;
        float f;
        ViewHolder<ImageView> viewHolder = ViewUtils.imageViewHolder;
        DisplayMetrics displayMetrics = new DisplayMetrics();
        // Only an Activity exposes a window manager for real metrics; any other context keeps a
        // scale of 1, so the sizes below are used as raw pixels.
        if (context instanceof Activity) {
            ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            f = displayMetrics.densityDpi / 160.0f;
        } else {
            f = 1.0f;
        }
        Button button = new Button(context);
        button.setId(i);
        // Clearing the transformation shows the label exactly as set rather than transformed.
        button.setTransformationMethod(null);
        button.setTextColor(-1);
        button.setTextSize(12.0f);
        button.setBackgroundColor(0);
        button.setGravity(16);
        // At 320 dpi the scale is 2, giving a 400 by 52 pixel button, a 10 pixel bottom margin and
        // 130 pixels of left padding.
        layoutParams = new RelativeLayout.LayoutParams((int) (200.0f * f), (int) (26.0f * f));
        layoutParams.addRule(12);
        layoutParams.setMargins(0, 0, 0, (int) (5.0f * f));
        button.setLayoutParams(layoutParams);
        button.setPadding((int) (65.0f * f), 0, 0, 0);
        return button;
    }

}
