/*
 * Supplies the CircularRevealWidget contract on top of CircularRevealBase, with all drawing and
 * opacity behaviour taken unchanged from the superclass.
 */
package app.reveal;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import androidx.annotation.Nullable;

import base.CircularRevealBase;
import circularreveal.CircularRevealWidget;

// Every reveal member throws; only draw and isOpaque delegate to the superclass.
public class CircularRevealLayout extends CircularRevealBase implements CircularRevealWidget {
    @Override
    public void startReveal() {
        throw null;
    }

    @Override
    public void stopReveal() {
        throw null;
    }

    @Override
    @Nullable
    public RevealInfo getRevealInfo() {
        throw null;
    }

    @Override
    public void setRevealInfo(@Nullable RevealInfo revealInfo) {
        throw null;
    }

    @Override
    public void setCircularRevealScrimColor(int color) {
        throw null;
    }

    @Override
    public int getCircularRevealScrimColor() {
        throw null;
    }

    @Override
    public void setCircularRevealOverlayDrawable(@Nullable Drawable drawable) {
        throw null;
    }

    @Nullable
    public Drawable getCircularRevealOverlayDrawable() {
        throw null;
    }

    /**
     * Adds no reveal clipping, scrim or overlay of its own; the canvas is drawn exactly as
     * CircularRevealBase draws it.
     */
    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
    }

    /**
     * Opacity is whatever the superclass reports; no reveal state is taken into account.
     */
    @Override
    public boolean isOpaque() {
        return super.isOpaque();
    }
}
