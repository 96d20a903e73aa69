package com.ixtenix.felis.activity

import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import com.google.androidgamesdk.GameActivity

/**
 * [GameActivity] that exposes its own lifecycle super calls under `fragmentActivity*` names,
 * so they can be invoked from code that augments this activity.
 */
open class FelisGameActivity : GameActivity() {
    /**
     * Calls GameActivity's own onCreate directly, so code that overrides onCreate can still reach
     * the base behaviour by this name.
     */
    fun fragmentActivityOnCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    fun fragmentActivityOnDestroy() {
        super.onDestroy()
    }

    /**
     * Forwards only to the base class; overriding onConfigurationChanged does not route through
     * here.
     */
    fun fragmentActivityOnConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
    }

    fun fragmentActivityOnNewIntent(intent: Intent) {
        super.onNewIntent(intent)
    }
}
