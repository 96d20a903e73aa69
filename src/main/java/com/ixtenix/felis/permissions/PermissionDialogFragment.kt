/*
 * Shows a permission dialog built from navigation arguments and reports the user's choice as a
 * navigation result. Result 2 is set on creation, so leaving without a button press reports the
 * same as cancel, and the positive button overwrites it with 1. A button whose text resource is 0
 * is hidden. Back or outside taps can dismiss the dialog only when a cancel button exists.
 */
package com.ixtenix.felis.permissions

import android.app.Dialog
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.navigation.fragment.navArgs
import com.ixtenix.hank2.R
import app.navigation2.navigation
import databinding.PermissionDialogBinding
import permissions.PermissionDialogArgs

internal class PermissionDialogFragment : DialogFragment() {

    private val viewModel: PermissionDialogArgs by navArgs()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        navigation().setResult(2)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val binding = PermissionDialogBinding.inflate(layoutInflater)

        if (viewModel.positiveButtonText != 0) {
            binding.btnPositive.setText(viewModel.positiveButtonText)
            binding.btnPositive.setOnClickListener { navigation().setResult(1); dismiss() }
        } else {
            binding.btnPositive.visibility = View.GONE
        }

        if (viewModel.cancelButtonText != 0) {
            binding.btnCancel.setText(viewModel.cancelButtonText)
            binding.btnCancel.setOnClickListener { navigation().setResult(2); dismiss() }
        } else {
            binding.btnCancel.visibility = View.GONE
        }

        // An icon of 0 hides the image, and the text's top padding is replaced with the
        // fls_permission_dialog_text_spacing offset.
        viewModel.icon.takeIf { it != DEFAULT_CODE }?.let(binding.imgIcon::setImageResource)
            ?: run {
                binding.imgIcon.visibility = View.GONE

                binding.tvText.setPadding(binding.tvText.paddingLeft,
                    resources.getDimensionPixelOffset(R.dimen.fls_permission_dialog_text_spacing),
                    binding.tvText.paddingRight,
                    binding.tvText.paddingBottom)
            }

        binding.tvText.text = viewModel.text

        // The window background is made transparent, so only the inflated layout's own background
        // shows.
        return AlertDialog.Builder(requireContext())
            .setView(binding.root)
            .create()
            .also { isCancelable = viewModel.cancelButtonText != 0 }
            .apply { window?.setBackgroundDrawableResource(android.R.color.transparent) }
    }

    companion object {
        private const val DEFAULT_CODE = 0
    }
}
