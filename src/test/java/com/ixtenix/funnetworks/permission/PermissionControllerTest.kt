/*
 * Drives PermissionController on a plain activity and records what its listener hears, along two
 * paths. In the first, an explanation dialog leads to the system prompt and then to a result
 * handed back. In the second, a crucial permission already denied gets a later ask whose dialog,
 * when cancelled, reports a denial again.
 */
package com.ixtenix.funnetworks.permission

import android.app.Activity
import android.content.pm.PackageManager
import android.widget.Button
import app.permission.Permission
import app.permission.PermissionListener
import com.ixtenix.hank2.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class PermissionControllerTest {

    private val results = mutableListOf<Pair<Permission?, Boolean>>()
    private var dialogsOpened = 0
    /**
     * JUnit creates a new instance for each test, so every test gets a fresh activity, controller
     * and counters.
     */
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    private val controller = PermissionController(activity, object : PermissionListener {
        override fun onDialogOpened() {
            dialogsOpened++
        }

        override fun onPermissionResult(permission: Permission?, result: Boolean) {
            results += permission to result
        }
    })

    @Test
    fun explanationThenSystemPromptThenResultToListener() {
        val callback = PermissionController.DialogCallback { granted -> results += Permission.MICROPHONE to granted }
        assertEquals(3, controller.askForPermission(Permission.MICROPHONE, true, false, callback))
        ShadowLooper.idleMainLooper()
        val explanation = ShadowDialog.getLatestDialog()
        // Tapping the explanation's confirmation button is what leads on to the system prompt read
        // below.
        explanation.findViewById<Button>(R.id.o7_permission_confirmation_button).performClick()
        ShadowLooper.idleMainLooper()

        // Robolectric records the activity's last permission request instead of showing a prompt.
        val request = shadowOf(activity).lastRequestedPermission
        assertEquals(56435, request.requestCode)
        assertEquals(listOf("android.permission.RECORD_AUDIO"), request.requestedPermissions.toList())

        // The result is fed back by hand with the recorded request code and a grant, as the
        // activity would pass it on.
        controller.onRequestPermissionResult(56435, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
        assertEquals(listOf(Permission.MICROPHONE to true), results)
        // Only the explanation counted as an opened dialog.
        assertEquals(1, dialogsOpened)
    }

    @Test
    fun deniedForGoodCrucialAskShowsFixMeDialogAndReportsDenied() {
        // A direct system request followed by a denial leaves CAMERA denied, so the crucial ask
        // below takes the other path.
        controller.requestSystemPermission(Permission.CAMERA)
        controller.onRequestPermissionResult(56435, arrayOf("android.permission.CAMERA"), intArrayOf(PackageManager.PERMISSION_DENIED))
        assertEquals(listOf(Permission.CAMERA to false), results)

        // Asked as crucial this time: the last argument is true, where the first test passed
        // false.
        assertEquals(3, controller.askForPermission(Permission.CAMERA, true, true))
        ShadowLooper.idleMainLooper()
        // Cancelling the dialog this ask shows must report CAMERA denied a second time.
        ShadowDialog.getLatestDialog().cancel()
        ShadowLooper.idleMainLooper()
        assertEquals(listOf(Permission.CAMERA to false, Permission.CAMERA to false), results)
    }
}
