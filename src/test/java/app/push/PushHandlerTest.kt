/*
 * Sends a push through the Firebase messaging service under Robolectric, then checks the
 * notification it posts and the intent its tap would fire. The app graph is started first,
 * POST_NOTIFICATIONS is granted and PushHandler's Firebase state is set. The service's
 * onMessageReceived is then called with a data bundle. The notification text must come from the
 * "long" key. The content intent must target this package and carry "pnd" along with the
 * launchedViaNotification extra.
 */
package app.push

import android.Manifest
import android.app.NotificationManager
import android.os.Bundle
import android.os.Looper
import app.di.AppComponent
import com.google.firebase.messaging.RemoteMessage
import com.ixtenix.funnetworks.felis.FelisInitProvider
import com.ixtenix.funnetworks.push.O7FirebaseMessagingService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PushHandlerTest {

    private val application = RuntimeEnvironment.getApplication()

    @Test
    fun receivedPushIsShownAndItsTapOpensTheAppWithThePushData() {
        // The app's start: its init provider, once a process.
        if (AppComponent.instance == null) Robolectric.setupContentProvider(FelisInitProvider::class.java)
        // Runs the main-looper tasks that the start posted before the push arrives.
        shadowOf(Looper.getMainLooper()).idle()
        shadowOf(application).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        PushHandler.setFbState(application, true)
        val data = Bundle().apply {
            putString("short", "Hi"); putString("long", "Hank misses you"); putString("pnd", "pn-7")
        }
        Robolectric.setupService(O7FirebaseMessagingService::class.java).onMessageReceived(RemoteMessage(data))
        // single() fails if the service posted no notification or more than one.
        val notification = shadowOf(application.getSystemService(NotificationManager::class.java)).allNotifications.single()
        assertEquals("Hank misses you", notification.extras.getString("android.text"))

        // savedIntent is the intent wrapped by the notification's PendingIntent, which is what a
        // tap would start.
        val tap = shadowOf(notification.contentIntent).savedIntent
        assertEquals(application.packageName, tap.component!!.packageName)
        assertTrue(tap.hasExtra("launchedViaNotification"))
        assertEquals("pn-7", tap.getStringExtra("pnd"))
    }
}
