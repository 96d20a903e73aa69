// Stand-in for the IAB Open Measurement SDK (partner build).
package com.iab.omid.library.outfit7.adsession;

public enum CreativeType {
    DEFINED_BY_JAVASCRIPT,
    HTML_DISPLAY,
    NATIVE_DISPLAY,
    VIDEO,
    AUDIO
}
