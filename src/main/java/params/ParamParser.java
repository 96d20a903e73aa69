package params;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds the JSON message of one event: its type, its name and its parameters.
 */
public class ParamParser {
    public static JSONObject parse(String type, String event, String... params) {
        JSONObject message = new JSONObject();
        try {
            message.put("type", type);
            message.put("event", event);
            JSONArray values = new JSONArray();
            for (String param : params) {
                values.put(param);
            }
            message.put("params", values);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return message;
    }
}
