/*
 * Builds an alert dialog from a confirmation layout whose title, message, button labels and
 * cancelability come from navigation arguments. Pressing a shown button sets a navigation result
 * and dismisses the dialog. A button whose label equals the placeholder string is hidden, and the
 * whole button row is hidden when neither button is shown.
 */
package com.ixtenix.felis.ui.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.navigation.fragment.navArgs
import app.navigation2.navigation
import databinding.FlsUiConfirmationDialogBinding
import ui.dialog.ConfirmationDialogFragmentArgs

open class ConfirmationDialogFragment : DialogFragment() {

    private val viewModel by navArgs<ConfirmationDialogFragmentArgs>()

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Inflate the layout inside the dialog

        val binding =
            FlsUiConfirmationDialogBinding.inflate(layoutInflater)


        viewModel.apply {
            binding.tvTitle.text = title
            binding.tvMessage.text = message
            // The placeholder default value means the button is not shown
            positiveButton.takeIf { it != "Destination.DEFAULT_VALUE" }?.let { btnText ->
                binding.btnPositive.text = btnText
                binding.btnPositive.setOnClickListener {
                    // Result 1 marks the positive choice and 2 the negative one, so the caller can
                    // tell which button closed the dialog.
                    navigation().setResult(1)
                    dismiss()
                }
            } ?: run {
                // The spacer between the buttons is hidden as soon as either button is missing,
                // since it only makes sense between two.
                binding.btnPositive.visibility = View.GONE
                binding.buttonSpace.visibility = View.GONE
            }

            negativeButton.takeIf { it != "Destination.DEFAULT_VALUE" }?.let { btnText ->
                binding.btnNegative.text = btnText
                binding.btnNegative.setOnClickListener {
                    navigation().setResult(2)
                    dismiss()
                }
            } ?: run {
                binding.btnNegative.visibility = View.GONE
                binding.buttonSpace.visibility = View.GONE
            }

            // Runs after both buttons are resolved; for example, if both labels equal the
            // placeholder, both buttons are GONE and the whole container is hidden.
            if (binding.btnPositive.visibility != View.VISIBLE && binding.btnNegative.visibility != View.VISIBLE) {
                binding.buttonsContainer.visibility = View.GONE
            }
        }
        // Cancelability is set on the fragment, which governs dismissal by back or outside touch,
        // and the transparent window background leaves only the inflated layout visible.
        return AlertDialog.Builder(requireContext())
            .setView(binding.root)
            .create()
            .also { isCancelable = viewModel.isCancelable }
            .also { dialog ->
                dialog.window?.setBackgroundDrawableResource(android.R.color.transparent)
            }
    }

    companion object {
        private const val ZERO_VALUE = 0
    }
}
