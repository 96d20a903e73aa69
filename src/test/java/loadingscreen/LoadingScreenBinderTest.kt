package loadingscreen

import android.graphics.Color
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import app.config.ReportResult
import app.core.services.AnalyticsHub
import app.di.AppComponent2
import app.lornetia.SplashAdPresenter
import com.ixtenix.engine.messaging.EngineMessenger
import com.ixtenix.felis.core.config.Config
import com.ixtenix.hank2.R
import di.providers.LoadingScreenBindingProvider
import di.providers.LoadingScreenProvider
import javax.inject.Provider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.lang.reflect.Proxy

@RunWith(RobolectricTestRunner::class)
class LoadingScreenBinderTest {

    /** Stands in for the other parts' services (app container, engine, splash step): only what the loading screen asks. */
    private inline fun <reified T> stand(crossinline answer: (String, Array<Any?>?) -> Any?): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, args -> answer(method.name, args) } as T

    @Test
    fun engineDrivesTheLoadingScreenAndHearsWhenThePostLoadingDialogCloses() {
        val config = stand<Config> { name, _ -> if (name == "getConfigLiveData") MutableLiveData<ReportResult>() else null }
        AnalyticsHub.component = stand<AppComponent2> { name, _ -> if (name == "config") config else null }
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        activity.setContentView(R.layout.main)
        val sent = mutableListOf<String>()
        val messenger = stand<EngineMessenger> { name, args -> sent += args?.joinToString(" ") ?: name; null }
        val binder = LoadingScreenBindingProvider(Provider { messenger }, Provider { activity }, LoadingScreenProvider(Provider { activity })).get()
        @Suppress("UNCHECKED_CAST")
        val splash = stand<SplashAdPresenter> { _, args -> (args!![0] as (Float) -> Unit)(1f); (args[1] as () -> Unit)(); null }

        binder.show(activity, splash)
        binder.setProgress(0.5f)
        binder.setProgressText("Loading 50%", Color.WHITE, Color.BLACK)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Loading 50%", activity.findViewById<TextView>(R.id.titleView).text.toString())
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.progressBar).visibility)

        binder.showPostLoadingDialog()
        assertEquals(listOf("initialize", "NativeInterface _OnPostLoadingDialogClosed "), sent)

        binder.hide()
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(activity.findViewById(R.id.loadingScreenPlaceholder))
        // Once hidden the screen is dropped: a late progress call fails instead of touching it.
        assertThrows(IllegalStateException::class.java) { binder.setProgress(1f) }
    }
}
