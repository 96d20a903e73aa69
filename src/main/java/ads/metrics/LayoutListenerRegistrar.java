/*
 * Callback pair for a y tracker: ﻛ attaches the tracker's shared layout listener to a view and
 * records the view in the tracker's map, and ﾇ detaches that listener and removes the view from
 * the map.
 */
package ads.metrics;

import android.view.View;

import com.ironsource.adqualitysdk.sdk.expression.jc_2;
import com.ironsource.adqualitysdk.sdk.expression.y;

public final class LayoutListenerRegistrar
  implements jc_2
{
  public y owner;
  
  public LayoutListenerRegistrar(y paramViewTracker)
  {
    owner = paramViewTracker;
  }
  
  @Override
  public final void ﻛ(View paramView)
  {
    paramView.addOnLayoutChangeListener(y.m(owner));
    y.l(owner).put(paramView, y.m(owner));
  }
  
  @Override
  public final void ﾇ(View paramView)
  {
    paramView.removeOnLayoutChangeListener(y.m(owner));
    y.l(owner).remove(paramView);
  }
}
