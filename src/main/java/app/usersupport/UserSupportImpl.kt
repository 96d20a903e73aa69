/*
 * Implements user support on top of a repository, remote config and activity navigation, running
 * its work in the given coroutine scope. Opening the center or the dialog first clears the stored
 * pending-message flag. The center also resolves a destination URL from the configured support URL
 * before opening a web view. setListener stores the listener and watches config updates, syncing
 * the pending flag whenever config and repository disagree. Every flag change goes through
 * updatePendingState, which writes the repository and then notifies the listener.
 */
package app.usersupport

import androidx.fragment.app.FragmentActivity
import com.ixtenix.engine.usersupport.UserSupportBinding
import com.ixtenix.felis.core.config.Config
import app.config.ReportResult
import app.navigation.Destination
import app.navigation.NavigationProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import usersupport.UserSupportRepository

class UserSupportImpl(
    private val repository: UserSupportRepository,
    private val activity: FragmentActivity,
    private val config: Config,
    private val scope: CoroutineScope
) : UserSupport {

    private var listener: UserSupport.UserSupportListener? = null

    override fun showCenter() {
        scope.launch {
            updatePendingState(false)

            // Returns without navigating when config has no support URL, but the pending flag has
            // already been cleared by then.
            scope.launch {
                val url = config.getUserSupport()?.url ?: return@launch
                val destinationUrl = repository.getDestinationUrl(url)
                NavigationProvider.navigationFor(activity).navigate(
                    Destination.WebView(
                        url = destinationUrl,
                        sourceVendorId = "O7UserSupport"
                    )
                )
            }
        }
    }

    override suspend fun isAvailable(): Boolean {
        return config.getUserSupport()?.url.isNullOrBlank().not()
    }

    override fun showDialog() {
        scope.launch {
            updatePendingState(false)
            NavigationProvider.navigationFor(activity).navigate(Destination.UserSupportDialog)
        }
    }

    override fun hasPendingMessage(): Boolean = repository.getShouldShowPendingMessage()

    override fun setListener(listener: UserSupport.UserSupportListener) {
        this.listener = listener
        // The activity is the lifecycle owner, so updates stop with it; each call registers
        // another observer.
        config.configLiveData.observe(activity) { configResult ->
            if (configResult !is ReportResult.Done) {
                return@observe
            }

            scope.launch {
                val userSupport = config.getUserSupport() ?: return@launch
                if (userSupport.isNewMessagePending != repository.getShouldShowPendingMessage()) {
                    updatePendingState(userSupport.isNewMessagePending)
                }
            }
        }
    }

    private fun updatePendingState(hasPendingMessage: Boolean) {
        repository.setShouldShowPendingMessage(hasPendingMessage)
        // The listener must be a UserSupportBinding or the cast throws; with no listener only the
        // repository changes.
        listener?.run {
            (this as UserSupportBinding).hasPendingUpdates.sendMessage(
                "NativeInterface",
                "_OnUserSupportMessagePendingChange",
                hasPendingMessage.toString()
            )
        }
    }

}
