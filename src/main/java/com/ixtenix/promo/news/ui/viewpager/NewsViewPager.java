/*
 * A ViewPager whose page-change animation speed can be scaled and whose swiping can be turned off.
 * The constructor uses reflection to swap ViewPager's private scroller for a DurationScroller;
 * setScrollDurationFactor then stretches or shortens every scroll it starts.
 */
package com.ixtenix.promo.news.ui.viewpager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import androidx.viewpager.widget.ViewPager;

import java.lang.reflect.Field;

public class NewsViewPager extends ViewPager {

    public DurationScroller scroller = null;
    /**
     * Defaults to false, so touch paging is off until setViewPagerSwipable(true) is called.
     */
    public boolean swipable;

    public NewsViewPager(Context ctx, AttributeSet attrs) {
        super(ctx, attrs);
        try {
            // Reuses ViewPager's own static interpolator so only the timing changes. Any
            // reflection failure is swallowed and scroller stays null, leaving default scrolling.
            final Field scrollerField = ViewPager.class.getDeclaredField("mScroller");
            scrollerField.setAccessible(true);
            final Field interpolatorField = ViewPager.class.getDeclaredField("sInterpolator");
            interpolatorField.setAccessible(true);

            scroller = new DurationScroller(getContext(), (Interpolator)interpolatorField.get(null));
            scrollerField.set(this, scroller);
        } catch (final Exception ignored) {}
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning false from both touch handlers means the pager neither intercepts nor consumes
        // gestures; setCurrentItem still pages from code.
        if (swipable) {
            return super.onInterceptTouchEvent(ev);
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (swipable) {
            return super.onTouchEvent(ev);
        }
        return false;
    }

    public void setScrollDurationFactor(final double scrollFactor) {
        // Works only if the constructor installed the scroller; otherwise the call has no effect.
        if (scroller != null) {
            scroller.durationFactor = scrollFactor;
        }
    }

    public void setViewPagerSwipable(final boolean swipable) {
        this.swipable = swipable;
    }

    public class DurationScroller extends Scroller {

        public double durationFactor = 1;

        public DurationScroller(final Context context, final Interpolator interpolator) {
            super(context, interpolator);
        }

        @Override
        public void startScroll(final int startX, final int startY, final int dx, final int dy, final int duration) {
            // Scales the requested duration; for example, 600 ms with factor 2.0 gives 1200 ms,
            // and the int cast drops any fraction.
            super.startScroll(startX, startY, dx, dy, (int) (duration * durationFactor));
        }
    }
}
