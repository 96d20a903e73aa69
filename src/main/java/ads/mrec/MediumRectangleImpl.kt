package ads.mrec

import android.app.Activity
import android.view.ViewGroup
import app.adlisteners.AdAdapter2
import com.ixtenix.felis.inventory.mrec.MediumRectangle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch

/**
 * Loads and shows Medium Rectangle ads.
 *
 * @param scope scope in which loading and showing are launched.
 * @param mainDispatcher dispatcher on which loading and showing run.
 * @param adManager used to load and show the ads; nothing happens when it is null.
 * @param activity used to call adManager methods.
 */
internal class MediumRectangleImpl(
    private val scope: CoroutineScope,
    private val mainDispatcher: CoroutineDispatcher,
    private val adManager: AdAdapter2?,
    private val activity: Activity
) : MediumRectangle {

    /**
     * Returns at once; the ad is loaded later in a coroutine on mainDispatcher, so callbacks
     * arrive asynchronously. If adManager is null, neither onLoad nor onFail is ever called.
     */
    override fun load(onLoad: () -> Unit, onFail: () -> Unit) {
        scope.launch(mainDispatcher) {
            adManager?.loadMrec(activity, LoadCallback(onLoad, onFail))
        }
    }

    /**
     * Launched on mainDispatcher because container is a view; with a null adManager onClick is
     * never invoked.
     */
    override fun show(container: ViewGroup, onClick: () -> Unit) {
        scope.launch(mainDispatcher) {
            adManager?.showMrec(activity, container, ShowCallback(onClick))
        }
    }
}
