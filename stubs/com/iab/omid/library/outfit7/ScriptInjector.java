// Stand-in for the IAB Open Measurement SDK (partner build): puts a script element into HTML.
package com.iab.omid.library.outfit7;

public final class ScriptInjector {
    private ScriptInjector() {
    }

    /**
     * The script goes right after the opening head tag, or after the opening html tag when there
     * is no head, or in front of everything.
     */
    public static String injectScriptContentIntoHtml(String omidJsScriptContent, String html) {
        if (omidJsScriptContent == null || html == null) {
            throw new IllegalArgumentException("Script and HTML must not be null");
        }
        String script = "<script type=\"text/javascript\">" + omidJsScriptContent + "</script>";
        for (String tag : new String[]{"<head", "<html"}) {
            int start = html.toLowerCase().indexOf(tag);
            if (start >= 0) {
                int end = html.indexOf('>', start);
                if (end >= 0) {
                    return html.substring(0, end + 1) + script + html.substring(end + 1);
                }
            }
        }
        return script + html;
    }
}
