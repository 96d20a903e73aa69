/*
 * Checks that CountryManager's override flag is on while the preferences are empty and turns off
 * once "sCCO" is stored as false in "prefs", and that the stored user code is read back.
 */
package app.util2

import android.content.Context
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CountryManagerTest {

    private val context: Context = RuntimeEnvironment.getApplication()

    @Test
    fun overrideIsEnabledUntilStoredOffAndTheUserCodeIsReadBack() {
        assertTrue(CountryManager.isCountryCodeOverrideEnabled(context))
        // commit() writes synchronously, so the following reads see both values.
        context.getSharedPreferences("prefs", 0).edit()
            .putBoolean("sCCO", false).putString("ccUserOverride", "SI").commit()
        assertFalse(CountryManager.isCountryCodeOverrideEnabled(context))
        assertEquals("SI", CountryManager.getUserCountryCodeOverride(context))
    }
}
