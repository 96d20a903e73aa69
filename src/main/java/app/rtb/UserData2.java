/*
 * Builds the user map with yob, gender and ext; null arguments are stored as null values rather
 * than left out.
 */
package app.rtb;

import java.util.HashMap;
import java.util.Map;

public class UserData2 extends HashMap<String, Object> {

    public UserData2(RequestHolder requestHolder, Integer yearOfBirth, String gender, Map extData) {
        super();

        put("yob", yearOfBirth);
        put("gender", gender);
        put("ext", extData);
    }
}
