/*
 * Single callback receiving a JSON object, a date and a flag.
 */
package app.news;

import java.util.Date;

import org.json.JSONObject;

public interface NewsDateListener {
    void onLoaded(JSONObject jSONObject, Date date, boolean z);
}
