/*
 * Navigates a NavigationHostActivity to a confirmation dialog destination and checks the dialog's
 * title, its message and which buttons are visible. A tap on the positive button must then close
 * the dialog and deliver the request code with the positive result to a result listener registered
 * on the activity.
 */
package com.ixtenix.felis.ui.dialog

import android.os.Bundle
import android.os.Looper
import android.widget.Button
import android.widget.TextView
import app.navigation.Destination
import app.navigation.NavigationHostActivity
import app.navigation2.navigation
import com.ixtenix.felis.navigation.Navigation
import com.ixtenix.hank2.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class ConfirmationDialogFragmentTest {

    @Test
    fun confirmationDestinationShowsItsTextsAndReturnsThePositiveResultToTheCaller() {
        val activity = Robolectric.buildActivity(NavigationHostActivity::class.java).setup().get()
        val results = mutableListOf<Pair<Int, Int>>()
        // Registered on the activity before navigating, so the dialog's result has a listener to
        // reach. Each result is recorded as a pair of request code and result code.
        activity.navigation().addResultListener(activity, object : Navigation.NavigationResultListener {
            override fun onResult(requestCode: Int, resultCode: Int, data: Bundle?): Boolean {
                results += requestCode to resultCode
                return true
            }
        })

        // 42 is the request code the result must carry back to the listener.
        activity.navigation().navigate(Destination.ConfirmationDialog("Leave?", "Progress is kept.", positiveButton = "Yes"), 42)
        // The dialog is shown through posted work, so the looper is idled before the dialog is
        // looked up.
        shadowOf(Looper.getMainLooper()).idle()

        val dialog = ShadowDialog.getLatestDialog()
        assertEquals("Leave?", dialog.findViewById<TextView>(R.id.tvTitle).text.toString())
        assertEquals("Progress is kept.", dialog.findViewById<TextView>(R.id.tvMessage).text.toString())
        // No negative text was given, so that button is not shown.
        assertEquals(android.view.View.GONE, dialog.findViewById<Button>(R.id.btnNegative).visibility)
        // The click runs the button's listener straight away; the idle after it lets the dismissal
        // and the result delivery finish.
        dialog.findViewById<Button>(R.id.btnPositive).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertFalse(dialog.isShowing)
        // Exactly one result: request 42 with result code 1, the value the positive button yields
        // here.
        assertEquals(listOf(42 to 1), results)
    }
}
