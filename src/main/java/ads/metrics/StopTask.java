/*
 * Runnable that calls ﾇ on the e field of its jg_2 target, the same field on which StartTask calls
 * ﻐ.
 */
package ads.metrics;

import com.ironsource.adqualitysdk.sdk.expression.jg_2;

public final class StopTask
  implements Runnable
{
  public jg_2 target;
  
  public StopTask(jg_2 paramForegroundMonitor)
  {
    target = paramForegroundMonitor;
  }
  
  @Override
  public final void run()
  {
    target.e.ﾇ();
  }
}
