/*
 * URL schemes with their prefix strings. A static map, filled once when the enum class loads,
 * indexes each scheme by its prefix string.
 */
package ads.plugin;

import java.util.HashMap;

public enum UrlScheme {
    HTTP("http"),
    HTTPS("https"),
    JAVASCRIPT("javascript"),
    TEL("tel"),
    SMS("sms"),
    DEEPLINK("deeplink+"),
    AMAZON("amzn"),
    GOOGLE_PLAY("market");

    public String scheme;
    public static HashMap<String, UrlScheme> SCHEME_MAP = new HashMap<>();

    static {
        UrlScheme[] urlSchemes = UrlScheme.values();
        for (UrlScheme urlScheme : urlSchemes) {
            SCHEME_MAP.put(urlScheme.scheme, urlScheme);
        }
    }

    UrlScheme(String scheme) {
        this.scheme = scheme;
    }

    public boolean matchesScheme(String scheme) {
        return this.scheme.equalsIgnoreCase(scheme);
    }

    public boolean isSchemeUrl(String url) {
        // Adds a colon and compares case-sensitively, so "tel:123" matches TEL but "TEL:123" does
        // not, unlike the case-insensitive matchesScheme.
        String checkSchemeHeader = String.format("%s:", scheme);
        return url.startsWith(checkSchemeHeader);
    }

}
