/*
 * Lazily creates and initializes one AppLovin SDK instance and passes it to the callback; calls
 * made after initialization completes get the cached instance at once.
 */
package ads.mediation3

import android.content.Context
import app.functions.Function1
import com.applovin.sdk.AppLovinSdk
import com.applovin.sdk.AppLovinSdkSettings

object SdkHolder {

    private var sdk: AppLovinSdk? = null

    fun initialize(context: Context, sdkKey: String, success: Function1<AppLovinSdk, Unit>) {
        val current = sdk
        if (current != null) {
            success.invoke(current)
            return
        }

        val settings = AppLovinSdkSettings(context)
        val instance = AppLovinSdk.getInstance(sdkKey, settings, context)

        // Initialize and integrate with your app using the AppLovin SDK
        instance.initializeSdk {
            // The instance is cached only here, so a call made before initialization finishes
            // starts another getInstance and initializeSdk.
            sdk = instance
            success.invoke(instance)
        }
    }
}
