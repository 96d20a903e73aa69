/*
 * Relative layout that passes every intercepted touch event to its ix_2 handler through ix_2.f,
 * then returns the default interception result, so observing touches never changes where they are
 * delivered.
 */
package ads.metrics;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import com.ironsource.adqualitysdk.sdk.expression.ix_2;

public final class InterceptLayout extends RelativeLayout {
    public InterceptLayout(ix_2 paramRTAdsAccessibilityWorker, Context paramContext)
    {
        super(paramContext);
        handler = paramRTAdsAccessibilityWorker;
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent event)
    {
        ix_2.f(handler, event);
        return super.onInterceptTouchEvent(event);
    }

    public ix_2 handler;
}
