// Stand-in for the IAB Open Measurement SDK (partner build).
package com.iab.omid.library.outfit7.adsession;

public enum FriendlyObstructionPurpose {
    VIDEO_CONTROLS,
    CLOSE_AD,
    NOT_VISIBLE,
    OTHER
}
