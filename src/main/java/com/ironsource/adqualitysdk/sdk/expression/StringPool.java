/*
 * Canonicalizes strings by keeping the first instance seen for each value in one static map.
 */
package com.ironsource.adqualitysdk.sdk.expression;

import java.util.HashMap;
import java.util.Map;

public final class StringPool {

    public static Map<String, String> pool = new HashMap<>();

    /**
     * The first call stores and returns str; later equal strings get that stored instance back.
     */
    public static String internString(String str) {
        String pooled = pool.get(str);
        if (pooled == null) {
            pool.put(str, str);
        } else {
            str = pooled;
        }

        return str;
    }
}
