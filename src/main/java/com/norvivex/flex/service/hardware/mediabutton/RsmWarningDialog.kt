/*
 * Turns YesNoEditDialogFragment into a one-button warning with the checkbox and OK button hidden.
 * The cancel button is restyled as an outlined close button that asks DialogManager to remove the
 * dialog. While the dialog handles keys, it consumes headset hook presses.
 */
package com.norvivex.flex.service.hardware.mediabutton

import app.analytics.AutoTagLogger
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import com.norvivex.flex.app.YesNoEditDialogFragment
import com.norvivex.flex.novatek.R
import app.di.AppComponentHolder
import app.dialog.DialogManager
import app.ui.support.getColorCompat
import app.ui.support.hide
import app.ui.support.show
import app.covert.ui.YesNoDialogClickListener

class RsmWarningDialog : YesNoEditDialogFragment() {

    override fun handleMediaKey(keyCode : Int, event : KeyEvent) : Boolean {
        // Returning true marks the headset hook press as handled, so the base handleMediaKey never
        // sees it. Every other key code falls through to super.
        if (keyCode == KeyEvent.KEYCODE_HEADSETHOOK) {
            AutoTagLogger.debug {
                "handleKeyDown $keyCode $event handled, avoid toggle, need disable Google Assistant"
            }
            return true
        }
        return super.handleMediaKey(keyCode, event)
    }

    override fun onViewCreated(view : View, savedInstanceState : Bundle?) {
        setCheckBoxVisible(visible = false)
        setTitleFromResource(R.string.rsm1_warning_title)
        setMessageFromResource(R.string.rsm1_warning_text)
        // The binding is force-unwrapped, so these calls need the view binding to be set when
        // onViewCreated runs.
        binding!!.buttonOk.hide()
        binding!!.buttonCancel.setText(R.string.rsm1_warning_close)
        binding!!.buttonCancel.setBackgroundResource(R.drawable.selector_dialog_button_outlined)
        binding!!.buttonCancel.setTextColor(requireContext().getColorCompat(R.color.text_dialog_button_outlined))
        // Closing asks DialogManager to remove the dialog by its class rather than dismissing this
        // fragment directly.
        binding!!.buttonCancel.setOnClickListener(
                YesNoDialogClickListener(this) {
                    AppComponentHolder.getModule(DialogManager::class.java)
                        .removeDialog(RsmWarningDialog::class.java)
                }
        )
        binding!!.buttonCancel.show()
    }

    companion object {
        const val DEFAULT_CODE = 0
    }
}
