/*
 * A dialog, not cancelable, that offers a decryption key received from the user named in its
 * arguments. Accept runs DecryptionKeyHandler against the E2EE feature; both buttons then ask the
 * DialogManager to remove this dialog by class.
 */
package com.norvivex.flex.features.e2e

import android.os.Bundle
import android.view.View
import com.norvivex.flex.app.YesNoEditDialogFragment
import com.norvivex.flex.novatek.R
import app.di.AppComponentHolder
import app.dialog.DialogManager
import app.settings2.E2eeFeature
import app.context.FeatureHelper2

class SharedKeyDialog : YesNoEditDialogFragment() {
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Back and outside touches cannot close it, so it closes only through a button and the
        // DialogManager.
        isCancelable = false

        val fromUserName = arguments?.getString("fromUserName", "") ?: ""
        setTitle(requireContext().getString(R.string.decryption_dialog_title_first))
        setMessage(requireContext().getString(R.string.decryption_dialog_message, fromUserName))
        // The key is stored before removal, because the handler reads it from this dialog's
        // arguments.
        setupOkButton(R.string.decryption_dialog_button_accept) { _, _ ->
            FeatureHelper2(E2eeFeature::class.java)
                    .useFeature(DecryptionKeyHandler(this))
            AppComponentHolder
                    .getModule(DialogManager::class.java)
                    .removeDialog(SharedKeyDialog::class.java)
        }
        setupCancelButton(R.string.decryption_dialog_button_ignore) {
            AppComponentHolder
                    .getModule(DialogManager::class.java)
                    .removeDialog(SharedKeyDialog::class.java)
        }
    }

    companion object
}
