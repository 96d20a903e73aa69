/*
 * Shared callback whose three slots, and for invoke a kind index, select what it forwards. invoke
 * sends renderer notifications, the SDK-initialization path publishes an AppLovin instance and
 * hands it on, and a forwards an error to l_2.d.
 */
package app.callbacks

import android.content.Context
import com.applovin.sdk.AppLovinSdk
import com.applovin.sdk.AppLovinSdkConfiguration
import com.my.target.l_2
import com.my.target.o_2
import com.my.target.y4_2
import config.AdConfig
import events.ListenerGroup
import functions.Invokable
import loading.AdRequest
import loading.AdResponse
import mediation.SdkHolder
import playback.AdSession

class IndexedCallback(
    @JvmField val owner: Any?,
    @JvmField val data: Any?,
    @JvmField val success: Any?,
    @JvmField val kind: Int
) : ListenerGroup.ResultListener, l_2.b_2, AppLovinSdk.SdkInitializationListener {
    override fun invoke(t: Any) {
        // Kind 0 sends one load update; every other kind runs the session sequence.
        when (this.kind) {
            0 -> {
                val renderCallback = this.owner as AdRenderer.RenderCallback?
                val request = this.data as AdRequest?
                val response = this.success as AdResponse?
                (t as AdRenderer).notifyLoadUpdate(renderCallback, request, response)
                return
            }
            else -> {
                val renderCallback2 = this.owner as AdRenderer.RenderCallback?
                val response2 = this.data as AdSession?
                val response3 = this.success as AdConfig?
                val adRenderer = t as AdRenderer
                // All three notifications use the same callback and session, going out as start,
                // then config, then state 1.
                adRenderer.notifySessionStart(renderCallback2, response2)
                adRenderer.notifySessionConfig(renderCallback2, response2, response3)
                adRenderer.notifySessionState(renderCallback2, 1, response2)
                return
            }
        }
    }

    override fun onSdkInitialized(configuration: AppLovinSdkConfiguration) {
        // The cast is only a check: it throws if owner is not an SdkHolder, before the static
        // field is written.
        val sdkHolder = owner as SdkHolder
        val sdk = data as AppLovinSdk?
        val callback = success as Invokable
        // The shared static is set before the callback runs, so callback code can read it; a null
        // data slot stores null here and then throws at !!.
        SdkHolder.sdk = sdk
        callback.invoke(sdk!!)
    }

    override fun a(
        reason: o_2?,
        errorMessage: String?
    ) {
        // Forwards the slots, reason and message to l_2.d in the order shown.
        l_2.d(
            owner as l_2?,
            data as y4_2?,
            success as Context?,
            reason,
            errorMessage
        )
    }
}
