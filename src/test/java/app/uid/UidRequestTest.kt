package app.uid

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Looper
import android.preference.PreferenceManager
import androidx.startup.InitializationProvider
import androidx.work.impl.WorkManagerImpl
import app.core.services.AnalyticsHub
import app.di.AppComponent
import com.ixtenix.bridge.EngineActivity
import com.ixtenix.felis.core.info.uid.provider.UidRequestActivity
import com.ixtenix.funnetworks.felis.FelisInitProvider
import java.io.File
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The UID of a sibling app of the family, asked for on the first start through the sibling's UID
 * activity, which the request activity starts for its result.
 */
@RunWith(RobolectricTestRunner::class)
class UidRequestTest {

    @Test
    fun firstStartAsksTheSiblingAppForItsUidAndKeepsIt() {
        val app = RuntimeEnvironment.getApplication()
        val sibling = ComponentName("com.ixtenix.tom", "com.ixtenix.tom.UidActivity")
        shadowOf(app.packageManager).addActivityIfNotPresent(sibling)
        shadowOf(app.packageManager).addIntentFilterForActivity(sibling,
            IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) })
        shadowOf(app.packageManager).addIntentFilterForActivity(sibling,
            IntentFilter("com.ixtenix.tom.UID").apply { addCategory(Intent.CATEGORY_DEFAULT); addDataType("text/plain") })
        val siblingFile = File(app.cacheDir, "sibling.uid").apply { writeText("sibling-uid") }

        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("O7Compliance_AgeLimitPassed", true).commit()
        AppComponent.instance = null
        Robolectric.setupContentProvider(FelisInitProvider::class.java)
        AnalyticsHub.component = AppComponent.get()
        app.applicationInfo.processName = app.packageName // as on Android; WorkManager runs no work without it
        WorkManagerImpl.setDelegate(null) // WorkManager's instance outlives the test that made it
        Robolectric.setupContentProvider(InitializationProvider::class.java)
        Robolectric.buildActivity(EngineActivity::class.java).setup()
        // The first one to need the install id (the config's query, an error report) resolves it.
        var installId: String? = null
        MainScope().launch { installId = AnalyticsHub.getEnvironmentInfo().getInstallId() }

        val request = awaitStarted(UidRequestActivity::class.java.name)
        val trampoline = Robolectric.buildActivity(UidRequestActivity::class.java, request).setup().get()
        val asked = shadowOf(trampoline).nextStartedActivityForResult
        assertEquals("com.ixtenix.tom.UID", asked.intent.action)
        shadowOf(trampoline).receiveResult(asked.intent, Activity.RESULT_OK,
            Intent("com.ixtenix.tom.ACTION_RETURN_FILE").setData(Uri.fromFile(siblingFile)))

        repeat(100) { if (installId == null) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(100) } }
        assertEquals("sibling-uid", installId)
        assertEquals("sibling-uid", AnalyticsHub.getEnvironmentInfo().getUid())
        assertEquals("sibling-uid", File(app.filesDir, ".uid").readText())
    }

    @Test
    fun aFamilyAppThatSharesNoUidIsPassedOverForTheNextOne() {
        val app = RuntimeEnvironment.getApplication()
        val other = ComponentName("com.ixtenix.angela", "com.ixtenix.angela.Main")
        shadowOf(app.packageManager).addActivityIfNotPresent(other)
        shadowOf(app.packageManager).addIntentFilterForActivity(other,
            IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) })
        firstStartAsksTheSiblingAppForItsUidAndKeepsIt()
    }

    /** Waits up to 10 s for the app to start the named activity, letting the main looper run. */
    private fun awaitStarted(className: String): Intent {
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idle()
            generateSequence { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity }
                .firstOrNull { it.component?.className == className }?.let { return it }
            Thread.sleep(100)
        }
        throw AssertionError("$className was not started")
    }
}
