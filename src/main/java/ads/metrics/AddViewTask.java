/*
 * Task that, when its ﻐ method runs, adds a relative layout to a container so it fills the
 * container, then registers a layout change listener on that container.
 */
package ads.metrics;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.ironsource.adqualitysdk.sdk.expression.ij_2;

public final class AddViewTask
  extends ij_2
{
  public ViewGroup container; public RelativeLayout layout; public View.OnLayoutChangeListener listener; 
  public AddViewTask(ViewGroup paramViewGroup, RelativeLayout paramRelativeLayout, View.OnLayoutChangeListener paramOnLayoutChangeListener)
  {
    container = paramViewGroup;
    layout = paramRelativeLayout;
    listener = paramOnLayoutChangeListener;
  }
  
  @Override
  public final void ﻐ()
  {
    container.addView(layout, new ViewGroup.LayoutParams(-1, -1));
    // Removing before adding keeps the listener registered only once, even if this task runs more
    // than once on the same container.
    container.removeOnLayoutChangeListener(listener);
    container.addOnLayoutChangeListener(listener);
  }
}
