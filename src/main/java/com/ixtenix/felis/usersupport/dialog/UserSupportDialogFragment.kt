/*
 * Shows a dialog with confirm and cancel buttons for user support. When the dialog is created, it
 * fetches a per-activity object from UserSupportCache and calls show(this) on it. On confirm, a
 * coroutine reads the contact form URL from config and passes it to the repository to get the
 * final URL. It then opens that URL in a web view destination. Cancel dismisses the dialog.
 */
package com.ixtenix.felis.usersupport.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import com.ixtenix.felis.core.config.Config
import databinding.FelisUserSupportDialogBinding
import app.navigation.Destination
import app.usersupport.UserSupportCache
import javax.inject.Inject
import kotlinx.coroutines.launch
import app.navigation2.navigation
import app.usersupport.UserSupportViewModelFactory
import ui.dialog.BaseBindingDialogFragment
import usersupport.UserSupportRepository

class UserSupportDialogFragment :
    BaseBindingDialogFragment<FelisUserSupportDialogBinding>() {

    @Inject
    lateinit var config: Config
    @Inject
    lateinit var repository: UserSupportRepository

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FelisUserSupportDialogBinding
        get() = FelisUserSupportDialogBinding::inflate

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs on every onCreate, including recreation. The factory is bound to the hosting
        // activity, and requireActivity() throws if the fragment is not attached.
        UserSupportCache.cache.getOrCreate(requireActivity(), UserSupportViewModelFactory(requireActivity())).show(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireNotNull(binding).flsUsButtonConfirm.setOnClickListener {
            // The launch is bound to the fragment's lifecycleScope, so it is cancelled when that
            // lifecycle is destroyed. Each tap starts a new launch, even while an earlier one is
            // still running.
            lifecycleScope.launch {
                // If config has no user-support entry or no contact form URL, the tap does nothing
                // and the dialog stays open.
                config.getUserSupport()?.contactFormUrl?.let { contactFormUrl ->
                    val destinationUrl = repository.getDestinationUrl(contactFormUrl)
                    requireActivity().navigation().navigate(Destination.WebView(destinationUrl, "O7UserSupport"))
                }
            }
        }
        // Only cancel dismisses the dialog; the confirm path navigates without dismissing it.
        requireNotNull(binding).flsUsButtonCancel.setOnClickListener { dismiss() }

    }

    companion object {
        const val INITIAL_VALUE = 0
    }
}
