/*
 * Handles three clicks by type: returning the accounts screen to selection, uploading the chosen
 * file on a debug file server screen, and closing the map's details dialog.
 */
package app.accounts.dialog

import android.view.View
import com.norvivex.flex.features.accounts.AccountsViewModel
import com.norvivex.flex.features.accounts.AccountsActivity
import map.fragment.MapFragment
import app.debug.server.DebugFileServerFragment
import app.debug.server.UploadCallback
import app.ui.support.hideKeyboard

// type selects which screen's click this listener handles
class SelectionClickListener(
        val target: Any,
        val type: Int) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (type) {
            0 -> {
                val activity = target as AccountsActivity
                activity.viewModel().run {
                    // Accounts are reloaded from the repository before the state changes to
                    // SELECT, so the list shows the current data.
                    accountsLive.setValue(repository.getAccounts())
                    state.setValue(AccountsViewModel.AccountsViewState.SELECT)
                    activity.hideKeyboard(false)
                }
            }

            1 -> {
                val fragment = target as DebugFileServerFragment
                fragment.viewModel.run {
                    (selectedFile ?: return@run status.setValue("File not selected")).let {
                        status.setValue("Uploading...")
                        uploader.upload(it, UploadCallback(this), "")
                    }
                }
            }

            else -> {
                val fragment = target as MapFragment
                // Does nothing when detailsDialog is null.
                fragment.detailsDialog?.close()
            }
        }
    }
}
