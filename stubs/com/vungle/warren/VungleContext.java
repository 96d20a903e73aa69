// Stand-in for the Vungle SDK 6.x (com.vungle:publisher-sdk-android, not served): only the members this app calls; SDK classes standing in the app's tree are not repeated.
package com.vungle.warren;

import android.content.Context;

/** The application context the stand-in builds its views with, kept at init. */
final class VungleContext {
    static Context application;
}
