/*
 * Builds a ButtonConfig from a loosely typed map by matching each entry's key together with the
 * runtime type of its value. String values set the four timings. Boolean values set the two flags.
 * Integer values set only the two visible-delay timings, which are stored as decimal text. An
 * unknown key, or a known key whose value has another type, is skipped and leaves the default in
 * place.
 */
package ads.core;

import java.util.Map;

public class ButtonConfigParser {

    public static ButtonConfig parse(Map<String, Object> map) {
        ButtonConfig config = new ButtonConfig();

        // A null map gives the defaults: all timings null and both flags true.
        if (null == map) {
            return config;
        }

        for (Map.Entry<String, Object> entry : map.entrySet()) {
            Object value = entry.getValue();

            if (value instanceof String) {
                String v = (String) value;
                switch (entry.getKey()) {
                    case "eCA":
                        config.enableClickAfter = v;
                        break;

                    case "sCBA":
                        config.showCloseButtonAfter = v;
                        break;

                    case "sBVDS":
                        config.skipButtonVisibleDelay = v;
                        break;

                    case "cBVDS":
                        config.closeButtonVisibleDelay = v;
                        break;
                }
            }
            else if (value instanceof Boolean) {
                Boolean v = (Boolean) value;
                switch (entry.getKey()) {
                    case "sVDE":
                        config.enabled = v;
                        break;

                    // A true value hides the close button and a false value shows it.
                    case "iBR":
                        // The flag is stored inverted.
                        config.showCloseButton = !v;
                        break;
                }
            }
            else if (value instanceof Integer) {
                // For example, "cBVDS" mapped to 3000 becomes the string "3000"; the same key
                // holding a Long or a Double matches no branch and is ignored.
                Integer v = (Integer) value;
                switch (entry.getKey()) {
                    case "sBVDS":
                        config.skipButtonVisibleDelay = v.toString();
                        break;

                    case "cBVDS":
                        config.closeButtonVisibleDelay = v.toString();
                        break;
                }
            }
        }

        return config;
    }
}
