package app.news;

import org.json.JSONObject;

/**
 * AdFactory calls onComplete from notifyComplete, and onFailure when decoding the button text
 * fails.
 */
public interface NewsResultListener {
    void onComplete(JSONObject jSONObject, Exception e);

    void onFailure(JSONObject jSONObject, Exception exc);
}
