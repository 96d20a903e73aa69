package app.browser;

import java.util.regex.Pattern;

/**
 * Collection of html regex patterns.
 */
public class HtmlPatterns {
    /**
     * html pattern
     */
    public static final Pattern htmlTagPattern = Pattern.compile("<html[^>]*>", Pattern.CASE_INSENSITIVE);
    /**
     * head pattern
     */
    public static final Pattern headTagPattern = Pattern.compile("<head[^>]*>", Pattern.CASE_INSENSITIVE);

}
