/*
 * Adapts the untyped av_2.e_2 callbacks to a y tracker: each method casts its first object to
 * WebView and its last object to Activity, then calls the tracker method with the same name.
 * Three-argument callbacks pass the JSON payload, view and activity; four-argument callbacks also
 * pass the middle object through without a cast.
 */
package ads.metrics;

import android.app.Activity;
import android.webkit.WebView;

import com.ironsource.adqualitysdk.sdk.expression.av_2;
import com.ironsource.adqualitysdk.sdk.expression.y;

import org.json.JSONObject;

public final class WebViewCallbackAdapter
  implements av_2.e_2
{
  public y target;
  
  public WebViewCallbackAdapter(y paramViewTracker)
  {
    target = paramViewTracker;
  }
  
  @Override
  public final void ﻐ(JSONObject paramJSONObject, Object paramObject1, Object paramObject2)
  {
    // The casts throw ClassCastException when a caller passes another type; null values pass
    // through as null.
    WebView view = (WebView)paramObject1;
    Activity activity = (Activity)paramObject2;
    target.ﻐ(paramJSONObject, view, activity);
  }
  
  @Override
  public final void ﻛ(JSONObject paramJSONObject, Object paramObject1, Object paramObject2)
  {
    WebView view = (WebView)paramObject1;
    Activity activity = (Activity)paramObject2;
    target.ﻛ(paramJSONObject, view, activity);
  }
  
  @Override
  public final void ｋ(JSONObject paramJSONObject, Object paramObject1, Object paramObject2)
  {
    WebView view = (WebView)paramObject1;
    Activity activity = (Activity)paramObject2;
    target.ｋ(paramJSONObject, view, activity);
  }
  
  @Override
  public final void ﾇ(JSONObject paramJSONObject, Object paramObject1, Object paramObject2)
  {
    WebView view = (WebView)paramObject1;
    Activity activity = (Activity)paramObject2;
    target.ﾇ(paramJSONObject, view, activity);
  }
  
  @Override
  public final void ﾒ(JSONObject paramJSONObject, Object paramObject1, Object paramObject2)
  {
    WebView view = (WebView)paramObject1;
    Activity activity = (Activity)paramObject2;
    target.ﾒ(paramJSONObject, view, activity);
  }
  
  @Override
  public final void ｋ(JSONObject paramJSONObject, Object paramObject1, Object paramObject2, Object paramObject3)
  {
    // In the four-argument forms the activity is the third object, not the second; the second
    // object is forwarded as it is.
    WebView view = (WebView)paramObject1;
    Activity activity = (Activity)paramObject3;
    target.ｋ(paramJSONObject, view, paramObject2, activity);
  }
  
  @Override
  public final void ﾇ(JSONObject paramJSONObject, Object paramObject1, Object paramObject2, Object paramObject3)
  {
    // Same argument layout as the four-argument ｋ: the second object goes to the tracker without a
    // cast.
    WebView view = (WebView)paramObject1;
    Activity activity = (Activity)paramObject3;
    target.ﾇ(paramJSONObject, view, paramObject2, activity);
  }
  
  @Override
  public final void ﾒ(JSONObject paramJSONObject, Object paramObject1, Object paramObject2, Object paramObject3)
  {
    WebView view = (WebView)paramObject1;
    Activity activity = (Activity)paramObject3;
    target.ﾒ(paramJSONObject, view, paramObject2, activity);
  }
}
