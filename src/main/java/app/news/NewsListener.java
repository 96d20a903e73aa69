package app.news;

import org.json.JSONObject;

/**
 * Single failure callback receiving the JSON involved and the exception.
 */
public interface NewsListener {
    void onFailure(JSONObject jSONObject, Exception exc);
}
