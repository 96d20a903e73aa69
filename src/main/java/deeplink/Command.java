package deeplink;

import android.net.Uri;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Extracts the host part of the URI as a command plus any parameters (query) that are passed along with the URI
 *
 */
public abstract class Command {
    
    public void handleUri(Uri uri) throws NoSuchMethodException, CommandException, UnsupportedEncodingException {

        // The host represents the command name
        String commandName = uri.getHost();
        Map<String, String> nameValuePairs = new LinkedHashMap<>();


        // Pair up name value pairs in the query,
        // put them into a Map
        String query = uri.getEncodedQuery();
        if(query != null){
            // Example: "a=1&b&c=" gives a→"1", b→null, c→null. Parts with no name before = are
            // kept undecoded as keys. A repeated name keeps its last value but its first position.
            String[] nameValueParts = query.split("&");
            for(String s : nameValueParts){
                int idx = s.indexOf("=");
                nameValuePairs.put(
                        (idx > 0 ? URLDecoder.decode(s.substring(0, idx), "UTF-8") : s),
                        (idx > 0 && s.length() > idx + 1) ? URLDecoder.decode(s.substring(idx + 1), "UTF-8") : null
                );
            }
        }

        // getHost returns null for a URI without a host, so the command name may be null.
        handleLink(commandName, nameValuePairs);
    }

    public abstract void handleLink(String host, Map<String, String> nameValuePairs) throws NoSuchMethodException, CommandException;
}
