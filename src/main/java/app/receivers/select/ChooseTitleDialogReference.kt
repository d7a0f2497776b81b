/*
 * Opens an input dialog prefilled with the current title when invoked with it.
 * TitleConfirmCallback receives the same title so it can tell whether the user changed it.
 */
package app.receivers.select

import app.dialog.InputDialog
import com.norvivex.flex.novatek.R

class ChooseTitleDialogReference(private val receiver: SelectMultipleReceiversFragment) :
	Function1<String, Unit> {

	override fun invoke(title: String) {
		// requireContext throws if the fragment is not attached when the dialog is requested.
		val context = receiver.requireContext()
        InputDialog(
            context = context,
            defaultInput = title,
            onTextChangedEnabled = true,
            titleRes = R.string.communication_preset_choose_title_dialog_title,
            messageRes = R.string.communication_preset_choose_title_dialog_message,
            positiveBtnTextRes = R.string.save,
            callback = TitleConfirmCallback(title, context, receiver)
        ).show()
	}
}
