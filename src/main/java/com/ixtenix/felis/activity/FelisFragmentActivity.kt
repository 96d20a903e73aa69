/*
 * Lets outside code run FragmentActivity's own lifecycle handlers. Each public method calls the
 * matching super method, which an override of onCreate or the other handlers in a subclass would
 * otherwise hide.
 */
package com.ixtenix.felis.activity

import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import androidx.fragment.app.FragmentActivity

/**
 * [FragmentActivity] that exposes its own lifecycle super calls under `fragmentActivity*` names,
 * so they can be invoked from code that augments this activity.
 */
open class FelisFragmentActivity : FragmentActivity() {
    /**
     * Calling this from an onCreate override meets Android's rule that super.onCreate must run.
     */
    fun fragmentActivityOnCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    fun fragmentActivityOnDestroy() {
        super.onDestroy()
    }

    fun fragmentActivityOnConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
    }

    fun fragmentActivityOnNewIntent(intent: Intent) {
        super.onNewIntent(intent)
    }
}
