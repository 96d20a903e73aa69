// Stand-in for the IAB Open Measurement SDK (partner build).
package com.iab.omid.library.outfit7.adsession.media;

public enum InteractionType {
    CLICK,
    INVITATION_ACCEPTED
}
