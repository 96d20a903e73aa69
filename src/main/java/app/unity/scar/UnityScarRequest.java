/*
 * Stores a key that KeyFormatter builds from "UnityScar" and the given string.
 */
package app.unity.scar;

import text.KeyFormatter;

public class UnityScarRequest {
    public String scarKey;

    public UnityScarRequest(String str) {
        this.scarKey = KeyFormatter.format("UnityScar", str);
    }
}
