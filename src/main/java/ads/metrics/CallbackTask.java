/*
 * Task that holds a p_2 owner, a JSON payload and two arguments, and when ﻐ runs passes the
 * payload and both arguments to the owner's ﻛ method unchanged.
 */
package ads.metrics;

import com.ironsource.adqualitysdk.sdk.expression.ij_2;
import com.ironsource.adqualitysdk.sdk.expression.p_2;

import org.json.JSONObject;

public final class CallbackTask
  extends ij_2
{
  public p_2 owner; public JSONObject payload; public Object firstArg; public Object secondArg; 
  
  public CallbackTask(p_2 paramViewActionListener, JSONObject paramJSONObject, Object paramObject1, Object paramObject2)
  {
    owner = paramViewActionListener;
    payload = paramJSONObject;
    firstArg = paramObject1;
    secondArg = paramObject2;
  }
  
  @Override
  public final void ﻐ()
  {
    owner.ﻛ(payload, firstArg, secondArg);
  }
}
