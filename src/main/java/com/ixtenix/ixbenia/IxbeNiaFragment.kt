/*
 * Hosts the shared IxbeNia root view inside a fragment and routes back presses to it. When the
 * manager is active, a back press steps the plugin back, sends it a close message, marks the next
 * load as fresh and closes the manager.
 */
package com.ixtenix.ixbenia

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.ixtenix.engine.ixbenia.IxbeNiaPlugin
import com.ixtenix.felis.navigation.Navigation
import com.ixtenix.hank2.R
import ixbenia.IxbeNiaManager
import app.navigation2.navigation
import app.ixbenia.IxbeNiaUtils

class IxbeNiaFragment : Fragment(R.layout.gw_main_view), Navigation.BackHandler {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Returns the singleton's existing root view instead of inflating the layout given to the
        // Fragment constructor.
        return IxbeNiaManager.instance.rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val navController = navigation()
        // The handler is bound to the view lifecycle, so it stops receiving back events once the
        // view is destroyed.
        navController.addBackHandler(viewLifecycleOwner, this)
    }

    override fun handleBack(): Boolean {
        val gwManager = IxbeNiaManager.instance

        if (gwManager.isActive) {
            (IxbeNiaManager.plugin as IxbeNiaPlugin).back()
            (IxbeNiaManager.plugin as IxbeNiaPlugin).messenger.sendMessage(
                "IxbeNiaPlugin", "CloseIxbeNia", ""
            )
            IxbeNiaUtils.setFreshLoad(gwManager.activity, true)
            gwManager.close2(false)
        }

        // Returns false whether or not the manager was closed.
        return false
    }
}
