/*
 * Registers and unregisters Firebase push tokens and checks whether an app store can be opened.
 * registerPush fetches the instance id asynchronously and stores the token. sendTokenToServer
 * later reads the stored token and registers it, so it sends nothing until a token has been
 * stored.
 */
package app.push

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import app.util2.AppLog
import app.push.PushHandler.getFbToken
import app.push.PushHandler.register
import app.push.PushHandler.setFbState
import app.push.PushHandler.setFbToken
import com.google.firebase.iid.FirebaseInstanceId
import com.google.firebase.iid.InstanceIdResult
import felis.util.queryIntentActivitiesCompat
import playservices.PlayServices

class PushRegistrationHandler : PushHandler2 {
    override fun sendTokenToServer(context: Context) {
        // With no stored token nothing is registered, and a failing register call is printed
        // rather than rethrown. The value sent is FCM| followed by the token.
        val fbToken = getFbToken(context)
        fbToken?.let {
            try {
                register(context, "FCM|$it")
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }
    }

    /**
     * Loaded by the engine helper: fetches the push token (registerPush stores it).
     */
    override fun load(arg: Context) {
        registerPush(arg)
    }

    override fun registerPush(context: Context) {
        // A null availability result ends registration before Firebase is used.
        if (PlayServices.checkAvailability(context) == null)
            return

        FirebaseInstanceId.getInstance(PlayServices.getApplication()).instanceId.addOnSuccessListener(SuccessCallbackAdapter { result ->
            val instanceIdResult = result as InstanceIdResult
            // Only a changed token is written back; it is stored here, not sent.
            if (instanceIdResult.token != getFbToken(context)) {
                setFbToken(context, instanceIdResult.token)
            }
        })
    }

    override fun isMarketAvailable(context: Context): Boolean {
        val manager: PackageManager = context.packageManager
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=${context.packageName}"))
        return manager.queryIntentActivitiesCompat(intent).isNotEmpty()
    }

    override fun unregisterPush(context: Context) {
        getFbToken(context)
        try {
            AppLog.log("PushHandler", "Push unregistration!")
            // The stored state flag is cleared before the unregister thread starts, and an
            // exception from either step is printed.
            setFbState(context, false)

            val thread = PushUnregisterThread(context)
            thread.start()
        } catch (ex: java.lang.Exception) {
            ex.printStackTrace()
        }
    }
}
