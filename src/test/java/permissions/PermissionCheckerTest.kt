/*
 * Walks a microphone permission request through PermissionChecker. The request first opens a popup
 * dialog, and a click on its positive button leads to the system request on the activity. The
 * granted answer, delivered by hand to onRequestPermissionsResult, must reach the listener as
 * exactly one result. Every step is followed by idling the main looper, because MainScope posts
 * its work there.
 */
package permissions

import android.content.pm.PackageManager
import android.os.Looper
import android.widget.Button
import app.navigation.NavigationHostActivity
import com.ixtenix.felis.permissions.Permission
import com.ixtenix.felis.permissions.PermissionRequester
import com.ixtenix.hank2.R
import kotlinx.coroutines.MainScope
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class PermissionCheckerTest {

    @Test
    fun popupThenSystemPromptThenTheAnswerReachesTheListener() {
        val activity = Robolectric.buildActivity(NavigationHostActivity::class.java).setup().get()
        val results = mutableListOf<PermissionRequester.PermissionRequestResult>()
        val requester = PermissionChecker.create("test", MainScope())
        // The listener is registered before the request is made, so the result has somewhere to be
        // delivered.
        requester.requestPermissionInActivity(activity) { results += it }

        requester.requestPermission(Permission.MICROPHONE, shouldShowSystemDialog = true, shouldShowPopupDialog = true)
        shadowOf(Looper.getMainLooper()).idle()
        // Clicking btnPositive in the latest dialog accepts the popup; only after that is the
        // system request expected.
        ShadowDialog.getLatestDialog().findViewById<Button>(R.id.btnPositive).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        // Robolectric records the activity's last requestPermissions call, which supplies the
        // request code and permissions to answer with.
        val request = shadowOf(activity).lastRequestedPermission
        assertEquals(listOf("android.permission.RECORD_AUDIO"), request.requestedPermissions.toList())
        // The permission is both granted in the shadow and reported through
        // onRequestPermissionsResult, so a later permission check also sees it as granted.
        shadowOf(activity).grantPermissions("android.permission.RECORD_AUDIO")
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
        shadowOf(Looper.getMainLooper()).idle()

        // MICROPHONE was requested as RECORD_AUDIO above; the single result carries that
        // permission and two true flags.
        assertEquals(listOf(PermissionRequester.PermissionRequestResult(Permission.MICROPHONE, true, true)), results)
    }
}
