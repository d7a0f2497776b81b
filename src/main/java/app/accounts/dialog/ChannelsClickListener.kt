/*
 * Routes a click to one of nine branches chosen by kind, casting the untyped target to the screen
 * that kind expects, so a mismatch fails with ClassCastException. Kind 0 adds a channels password
 * from the form to the selected account. Kinds 1, 4 and 5 hand an action object to a feature
 * runner, kind 2 shows sync info, and kind 6 refreshes the receiver list and opens its search.
 * Kind 7 opens a status picker, and any other kind forwards to a presenter.
 */
package app.accounts.dialog

import android.view.View
import android.widget.Toast
import com.norvivex.flex.dto.Account
import com.norvivex.flex.features.accounts.AccountsActivity
import com.norvivex.flex.features.accounts.AccountsViewModel
import com.norvivex.flex.features.fdx_call.presentation.view.CalroVelDialogOut
import com.norvivex.flex.features.ptvm_call.ui.view.TTPtvMActivity
import com.norvivex.flex.novatek.R
import app.zalleno.WelsaFenDetailsFragment
import app.pelletia.WelsaFen
import app.handlers2.CalriRenPresenter
import app.ptt.call.UnbindLambda
import app.profile.avatar.UserProfileFragment
import app.profile.avatar.WrapperResultHandler
import app.context.FeatureHelper2 as FeatureHelper
import features.map.actions.MapFeature
import map.fragment.MapFragment
import app.userlist2.ReceiverListFragment
import dialogs.InfoDialog
import ralbevex.RalbeVexModel
import java.util.Date
import app.picker.PickerDialog as ListPickerDialog
import app.util.PhraseUtils
import app.analytics.AutoTagLogger
import app.ui.support.showToastRes

class ChannelsClickListener(val target: Any, val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when(kind) {
            0 -> {
                val activity: AccountsActivity = target as AccountsActivity
                // Only a non-empty password is saved. An empty field shows a hint toast and leaves
                // both fields untouched.
                if (activity.binding!!.editTextChannelsPasswordsPassword.text.isNotEmpty()) {
                    val password = activity.binding!!.editTextChannelsPasswordsPassword.text.toString()
                    val comment = activity.binding!!.editTextChannelsPasswordsComment.text.toString()
                    val viewModel = activity.viewModel()
                    val value = viewModel.accountsLive.value
                    // A null accounts list throws here, before the fields are cleared, so the
                    // typed text stays in place.
                    if (value == null) {
                        throw IllegalStateException("Accounts list is empty".toString())
                    }
                    val mutableList = value.toMutableList()
                    val index = mutableList.indexOfFirst { it.selected }
                    // With no account flagged selected, nothing is stored and only the state is
                    // set again, but the form is still cleared below.
                    if (index < 0) {
                        AutoTagLogger.warn { "No selected account!" }
                        viewModel.state.setValue(AccountsViewModel.AccountsViewState.EDIT_VIEW_CHANNELS_PASSWORDS)
                    } else {
                        // The password goes through PhraseUtils.format while the comment is kept
                        // as typed, and Date() stamps the current time.
                        val channelsPassword = Account.ChannelsPassword(
                            PhraseUtils.format(password), comment, Date()
                        )
                        val element = mutableList.get(index)
                        val channelsPasswords = element.channelsPasswords.toMutableList()
                        channelsPasswords.add(channelsPassword)
                        // The selected account is replaced by a copy holding the extended list
                        // rather than changed in place, and the copied list is what setValue
                        // publishes.
                        mutableList.set(
                            index,
                            element.copy(channelsPasswords = channelsPasswords)
                        )
                        viewModel.accountsLive
                            .setValue(mutableList)
                        viewModel.state.setValue(AccountsViewModel.AccountsViewState.EDIT_VIEW_CHANNELS_PASSWORDS)
                    }
                    // Both fields are cleared whether or not a selected account was found.
                    activity.binding!!.editTextChannelsPasswordsPassword.text.clear()
                    activity.binding!!.editTextChannelsPasswordsComment.text.clear()
                } else {
                    activity.showToastRes(
                        R.string.settings_account_channels_passwords_edit_password_hint,
                        Toast.LENGTH_SHORT
                    )
                }
            }
            1 -> {
                val dialog: CalroVelDialogOut = target as CalroVelDialogOut
                dialog.callModelHolder
                    .useFeature(CalroVelDialogOut.OutgoingHangUpAction)
            }
            2 -> {
                val fragment: WelsaFenDetailsFragment = target as WelsaFenDetailsFragment
                // The message depends on tourMode: FREE picks the free text and any other value
                // picks the fixed text.
                val message = if (fragment.tourMode == WelsaFen.CodeType.FREE) fragment.getString(R.string.gt_sync_info_message_free) else fragment.getString(R.string.gt_sync_info_message_fixed)
                val context = fragment.requireContext()
                InfoDialog(
                    context,
                    message,
                    R.string.gt_sync_info_title
                )
                    .show()
            }
            3 -> {
                // This model has no usable click action; the click always ends in a NullPointerException.
                target as RalbeVexModel
                throw NullPointerException()
            }
            4 -> {
                val fragment = target as MapFragment
                // A new FeatureHelper for MapFeature is built on each click and given an action
                // that wraps this fragment.
                FeatureHelper(MapFeature::class.java).useFeature(
                    MapFragment.NightModeDialogAction(fragment)
                )
            }
            5 -> {
                (target as TTPtvMActivity).presenterRunner.useFeature(UnbindLambda)
            }
            6 -> {
                val fragment = target as ReceiverListFragment
                // refreshPending is set before refresh() runs, and setIconified(false) then
                // expands the search view.
                fragment.refreshPending = true
                fragment.refresh()
                fragment.binding!!.searchView.setIconified(false)
            }
            7 -> {
                val fragment = target as UserProfileFragment
                val _groupNames = fragment._groupNames
                // Each group name is wrapped in a picker item, and the current selection, when not
                // null, is wrapped the same way and passed as selectedItem.
                val list = ArrayList<UserProfileFragment.SingleChoiceStatusItem>()
                for (status in _groupNames) {
                    list.add(UserProfileFragment.SingleChoiceStatusItem(status))
                }
                val _groupSelected = fragment._groupSelected
                var selectedItem: UserProfileFragment.SingleChoiceStatusItem? = null
                if (_groupSelected != null) {
                    selectedItem = UserProfileFragment.SingleChoiceStatusItem(_groupSelected)
                }
                // The dialog gets an empty string, a title resource, the diff callback and
                // renderer from UserProfileFragment, and a WrapperResultHandler on the fragment as
                // its validator.
                ListPickerDialog(
                    fragment.requireContext(),
                    "",
                    R.string.dialog_status_picker_title,
                    list,
                    selectedItem,
                    itemDiffCallback = UserProfileFragment.StatusItemDiffCallback, itemViewFactory = UserProfileFragment.StatusItemRenderer(),
                    validator = WrapperResultHandler(fragment)
                )
                    .show()
            }
            else -> {
                // Every kind that is negative or above 7 lands here.
                val presenter = target as CalriRenPresenter
                presenter.onButtonClicked()
            }
        }
    }
}
