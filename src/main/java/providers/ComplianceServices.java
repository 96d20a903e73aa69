/*
 * Static helpers: a fixed service list holding one ComplianceController, and two small writers
 * that put values into a map or a JSON stream.
 */
package providers;

import com.ixtenix.compliance.api.Compliance;

import compliance3.ComplianceController;

import java.io.IOException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.ServiceConfigurationError;

import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.JsonAdapter;

public final class ComplianceServices {
    public static final Iterator complianceIterator() {
        try {
            // Builds a new ComplianceController on each call; any constructor failure is rethrown
            // as a ServiceConfigurationError.
            return Arrays.asList(new Compliance[]{new ComplianceController()}).iterator();
        } catch (Throwable e) {
            throw new ServiceConfigurationError(e.getMessage(), e);
        }
    }
    /**
     * Keys go in order, so a repeated key keeps the later value; ints are boxed to Integer.
     */
    public static void putValues(int value1, HashMap map, String key1, int value2, String key2, int value3, String key3, int value4, String key4) {
        map.put(key1, value1);
        map.put(key2, value2);
        map.put(key3, value3);
        map.put(key4, value4);
    }
    public static void writeJsonLong(long value, JsonAdapter adapter, JsonWriter writer, String name) throws IOException {
        adapter.toJson(writer, value);
        writer.name(name);
    }
}
