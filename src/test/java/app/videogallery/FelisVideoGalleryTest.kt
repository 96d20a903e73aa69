package app.videogallery

import android.os.Looper
import android.webkit.WebView
import app.core.services.AnalyticsHub
import app.di.AppComponent
import app.di.AppModule
import app.environment.AppDependencies
import app.felis.bridge.CountryCodeProvider
import app.felis.bridge.FunNetworksAppIdProvider
import app.felis.bridge.PlatformStateProvider
import app.felis.bridge.SafeAreaObserverRegistry
import app.navigation.NavigationHostActivity
import app.navigation2.navigation
import com.ixtenix.hank2.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class FelisVideoGalleryTest {

    @Test
    fun engineOpensTheGalleryAndHearsItClosed() {
        val app = RuntimeEnvironment.getApplication()
        AppComponent.instance = AppComponent(AppModule(), app, app, AppDependencies(CountryCodeProvider(app),
            FunNetworksAppIdProvider(), PlatformStateProvider(app), SafeAreaObserverRegistry()))
        AnalyticsHub.component = AppComponent.get()
        val activity = Robolectric.buildActivity(NavigationHostActivity::class.java).setup().get()
        val replies = mutableListOf<String>()
        val url = "o7internal://videogallery/web?page=https%3A%2F%2Fvideos.test"

        // As the activity's openVideoGallery: a failure cancels the dialog, an exit reports the gallery closed.
        FelisVideoGallery.open(activity, url, "Videos", { replies += "_NativeDialogCancelled" }, { replies += "_VideoGalleryClosed" })
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(url, shadowOf(activity.findViewById<WebView>(R.id.webviewItem)).lastLoadedUrl)
        assertTrue(activity.navigation().canPopBack()) // back from the gallery
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("_VideoGalleryClosed"), replies)
    }
}
