/*
 * Builds the manifest's backup agent with Robolectric and reads its helper map by reflection. The
 * agent must register exactly one shared preferences helper, under a key made from the default
 * preferences file's name.
 */
package com.ixtenix.funnetworks.backup

import android.app.backup.BackupHelper
import android.app.backup.SharedPreferencesBackupHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.util.ReflectionHelpers

/** The manifest's backup agent as the backup manager creates it. */
@RunWith(RobolectricTestRunner::class)
class TalkingBackupAgentTest {

    @Test
    fun agentAddsAHelperForEachBackupDefinitionInTheAssets() {
        val agent = Robolectric.setupBackupAgent(TalkingBackupAgent::class.java)
        // mHelpers is the dispatcher's private map of helpers, keyed by the name each helper was
        // added under.
        val helpers = ReflectionHelpers.getField<Map<String, BackupHelper>>(agent.dispatcher, "mHelpers")
        // The app's default preferences, named after the package.
        assertEquals(setOf("${agent.packageName}_preferences_backupKey"), helpers.keys)
        assertTrue(helpers.values.single() is SharedPreferencesBackupHelper)
    }
}
