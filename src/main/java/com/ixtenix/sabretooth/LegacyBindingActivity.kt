package com.ixtenix.sabretooth

import app.reflect.TypeToken
import java.util.HashMap

internal class StringObjectMapToken : TypeToken<HashMap<String, Any>>() {}

internal class FullscreenCloseListener(private val screen: String, private val activity: LegacyBindingActivity) : Function1<String?, Unit> {

    override fun invoke(result: String?) {
        if (screen == "cinema") {
            // Only closes of the "cinema" screen reach the engine; a null result is sent as an
            // empty string.
            activity.engineMessenger.sendToEngine("_OnFullscreenVideoClose", result ?: "")
        }
    }
}
