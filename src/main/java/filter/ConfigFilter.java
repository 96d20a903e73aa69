/*
 * Predicate whose test depends on mode. Mode 0 checks an input String for equality with expected;
 * any other mode passes expected and the input, cast to a Map, to VersionBasedDnsResourceCache.a.
 */
package filter;

import com.smaato.sdk.core.dnsbasedresource.VersionBasedDnsResourceCache;
import com.smaato.sdk.core.util.fi.Predicate;

import java.util.Map;

public final class ConfigFilter implements Predicate {
    public final int mode;
    public final String expected;

    public ConfigFilter(String str, int mode) {
        this.mode = mode;
        this.expected = str;
    }

    @Override
    public final boolean test(Object obj) {
        switch (this.mode) {
            case 0:
                return this.expected.equals((String) obj);
            default:
                return VersionBasedDnsResourceCache.a(this.expected, (Map) obj);
        }
    }
}
