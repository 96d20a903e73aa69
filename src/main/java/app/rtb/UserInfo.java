/*
 * Builds the user section as a map. The first five entries are stored even when null, while the
 * two consent maps and the session id are added only when non-null.
 */
package app.rtb;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserInfo extends HashMap<String, Object> {

    public UserInfo(RequestHolder requestHolder, List installedApps, String deviceId, String appId, String platform, String lpv, Map gdprConsents, Map lgpdConsents, Long sessionId) {
        super();

        put("installedapps", installedApps);
        put("uid", deviceId);
        put("o7AppId", appId);
        put("platform", platform);
        put("lv", lpv);

        if (gdprConsents != null) {
            put("gdprconsents", gdprConsents);
        }

        if (lgpdConsents != null) {
            put("lgpdconsents", lgpdConsents);
        }

        if (sessionId != null) {
            // The session id is stored as decimal text, so 42L becomes "42".
            put("sI", sessionId.toString());
        }
    }
}
