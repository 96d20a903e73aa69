/*
 * Looks up the banner container view by id in the injected activity's current content layout.
 */
package di.providers

import android.app.Activity
import android.widget.RelativeLayout
import com.ixtenix.hank2.R
import dagger.internal.Factory
import java.util.Objects
import javax.inject.Provider

class FelisBannerLayoutProvider(
    @JvmField val activityProvider: Provider<Activity>
) : Factory<RelativeLayout> {

    override fun get(): RelativeLayout {
        val activity = activityProvider.get()
        val layout: RelativeLayout = activity.findViewById(R.id.felis_banner_view)
        // If the activity's layout has no view with this id, this step fails with a
        // NullPointerException instead of returning null.
        return Objects.requireNonNull(
            layout,
            "Cannot return null from a non-@Nullable @Provides method"
        )
    }
}
