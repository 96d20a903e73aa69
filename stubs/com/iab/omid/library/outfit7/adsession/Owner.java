// Stand-in for the IAB Open Measurement SDK (partner build).
package com.iab.omid.library.outfit7.adsession;

public enum Owner {
    NATIVE,
    JAVASCRIPT,
    NONE
}
