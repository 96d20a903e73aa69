/*
 * Hosts the program's navigation in a bare FrameLayout so tests have a real activity to navigate
 * in.
 */
package app.navigation

import android.os.Bundle
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import app.navigation2.navigation

/**
 * Test host until the program's MainActivity is in the build: a themed activity whose navigation
 * is attached to its content, as the main activity attaches it to its navigation placeholder.
 */
class NavigationHostActivity : FragmentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        // Set before super.onCreate so that views created afterwards use the AppCompat theme.
        setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar)
        super.onCreate(savedInstanceState)
        val placeholder = FrameLayout(this)
        setContentView(placeholder)
        // Attached after setContentView, so the placeholder is already the window's content.
        navigation().attachTo(placeholder, null)
    }
}
