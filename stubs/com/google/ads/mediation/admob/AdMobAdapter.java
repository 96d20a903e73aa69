// Stand-in for the Google Mobile Ads SDK (play-services-ads, not served): only the members this app calls.
package com.google.ads.mediation.admob;

/** Key class under which the AdMob network extras bundle is added to a request. */
public final class AdMobAdapter {
}
