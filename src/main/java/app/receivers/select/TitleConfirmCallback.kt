/*
 * Handles the title dialog's result. It returns true when the user cancels or the shortcut is
 * saved, and false when the input is blank or a matching shortcut already exists; in those cases a
 * toast is shown.
 */
package app.receivers.select

import android.content.Context
import app.analytics.verbose
import app.ui.support.showToastRes
import com.norvivex.flex.novatek.R

class TitleConfirmCallback(
    private val title: String,
    private val context: Context,
    private val fragment: SelectMultipleReceiversFragment
) : Function2<Boolean, String, Boolean> {

    override fun invoke(
        confirm: Boolean,
        input: String,
    ): Boolean {
        // Only the input is trimmed for this check, so title "Team" with input " Team " counts as
        // unchanged. The untrimmed input is what gets passed on.
        val titleChanged = title != input.trim()
        // A cancel returns true before any validation, whatever was typed.
        if (!confirm) {
            return true
        }
        return if (input.isBlank()) {
            context.showToastRes(R.string.communication_preset_choose_title_dialog_custom_title_error)
            false
        } else {
            with(fragment.viewModel) {
                verbose {
                    "checkShortcutExistence() callback: titleChanged=$titleChanged, customTitle=$input"
                }
                // The existence check runs before saving, so a duplicate shortcut is never saved
                // by this path.
                val exists = userStore.shortcutExists(
                    type, selectedUserIds, selectedChannelIds, titleChanged, input
                )
                if (!exists) {
                    verbose {
                        "onConfirmButtonClick() Ignore shortcut existence : titleChanged=$titleChanged, customTitle=$input"
                    }
                    userStore.saveShortcut(
                        titleChanged, input, settingsStore.current(),
                        sortOrder, type, selectedUserIds, selectedChannelIds
                    )
                    // Finishing the host activity after a save closes the whole selection screen,
                    // not just the dialog.
                    fragment.requireActivity().finish()
                    true
                } else {
                    context.showToastRes(R.string.existing_status_message_toast)
                    false
                }
            }
        }
    }
}
