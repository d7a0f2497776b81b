/*
 * Routes four screen clicks by type: opening the channel passwords view, leaving the multi-send
 * screen, submitting a password change, and opening the avatar source picker.
 */
package app.accounts.dialog

import android.view.View
import com.norvivex.flex.features.accounts.AccountsViewModel
import com.norvivex.flex.features.accounts.AccountsActivity
import com.norvivex.flex.features.chat.presentation.multi_send_message.MultiSendMessageFragment
import com.norvivex.flex.features.reset_password.ResetPasswordActivity
import com.norvivex.flex.features.reset_password.ResetPasswordActivity.PasswordCheckAction
import app.diff2.ImageSourcePickerDialog
import profile.ImageSourceListener
import app.profile.avatar.UserProfileFragment
import app.ui.support.hideKeyboard

// type selects which screen's click this listener handles
class ScreenClickListener(
        val target: Any,
        val type: Int) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (type) {
            0 -> {
                val activity = target as AccountsActivity
                // If no account is selected, nothing is shown, but the state still moves to
                // EDIT_VIEW_CHANNELS_PASSWORDS.
                activity.viewModel().accountsLive.value?.firstOrNull { it.selected }?.let(activity::showChannelsPasswords)
                activity.viewModel().state.setValue(AccountsViewModel.AccountsViewState.EDIT_VIEW_CHANNELS_PASSWORDS)
            }

            1 -> {
                val fragment = target as MultiSendMessageFragment
                fragment.requireActivity().onBackPressed()
            }

            2 -> {
                val activity = target as ResetPasswordActivity
                activity.hideKeyboard(true)
                // An errorCode of 0 closes the screen without reading the inputs.
                if (ResetPasswordActivity.errorCode == 0) {
                    activity.finish()
                } else {
                    val old = activity.binding.currentPasswordInput.text.toString()
                    val new = activity.binding.newPasswordInput.text.toString()
                    val confirm = activity.binding.confirmPasswordInput.text.toString()

                    // The checks run in the order mismatch, length, pattern, and each stops at the
                    // first failure; for example, with useHash, "abc" entered twice gives 14, and
                    // "abcdefgh" twice gives 15 because it has no digit, upper case letter or
                    // special character.
                    if (new != confirm) {
                        // passwords don't match
                        activity.applyErrorCode(13)
                    } else {
                        // An empty password skips this length check, but with useHash it then
                        // fails the pattern, which needs at least 8 non-space characters.
                        if (activity.useHash && new.isNotEmpty() && new.length < 8) {
                            // password too short
                            activity.applyErrorCode(14)
                            return
                        }
                        val regex = Regex("\\A(?=\\S*?[0-9])(?=\\S*?[a-z])(?=\\S*?[A-Z])(?=\\S*?[@!#\$%&+=])\\S{8,}\\z")
                        if (activity.useHash && !regex.containsMatchIn(new)) {
                            // password lacks a digit, lower and upper case letter or special character
                            activity.applyErrorCode(15)
                            return
                        }
                        // Without useHash, any matching pair reaches here, including an empty one.
                        activity.featureRelay.useFeature(PasswordCheckAction(activity, new, old))
                    }
                }
            }
            else -> {
                val fragment = target as UserProfileFragment
                fragment.binding!!.run {
                    // The picker opens only while no avatar bitmap is set; otherwise the click
                    // does nothing.
                    if (avatarView.bitmap == null) {
                        val manager = fragment.childFragmentManager
                        ImageSourcePickerDialog(ImageSourceListener(fragment)).show(manager, "ImageSourcePicker")
                    }
                }
            }
        }
    }
}
