/*
 * Runs one system permission request as a navigation destination. onCreate first sets a
 * not-granted result, so leaving early reports a denial, and then launches the request. The
 * callback replaces that result with the real answer and pops back.
 */
package com.ixtenix.felis.permissions

import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.navArgs
import app.navigation2.navigation
import permissions.SystemPermissionArgs

internal class SystemPermissionFragment : Fragment() {

    private val viewModel: SystemPermissionArgs by navArgs()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        navigation().setResult(
            DEFAULT_CODE,
            bundleOf("permission" to Permission.fromString(viewModel.permission),
                "granted" to false)
        )

        // registerForActivityResult has to be called during onCreate, before the fragment reaches
        // STARTED.
        val systemPermissionLauncher =
            registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
                navigation().setResult(
                    DEFAULT_CODE,
                    bundleOf("permission" to Permission.fromString(viewModel.permission),
                        "granted" to isGranted)
                )
                // Leaving the screen hands the result to the requester.
                navigation().popBack()
            }

        // The request launches only on first creation. After recreation, the registered launcher
        // receives the pending result instead of asking again.
        savedInstanceState ?: systemPermissionLauncher.launch(viewModel.permission)
    }

    companion object {
        private const val DEFAULT_CODE = 0
    }
}
