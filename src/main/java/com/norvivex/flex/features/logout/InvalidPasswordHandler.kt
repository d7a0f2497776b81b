/*
 * On a failed password check, shakes the dialog card, shows the error hint and clears the input; a
 * passing check does nothing.
 */
package com.norvivex.flex.features.logout

import android.view.animation.AnimationUtils
import com.norvivex.flex.novatek.R

class InvalidPasswordHandler(private val dialog: PasswordDialog) : (Boolean) -> Unit {

    override fun invoke(passOk: Boolean) {
        if (!passOk) {
            val card = dialog.binding?.cardView
            // No shake plays when the binding or card is gone.
            card?.context?.let { context ->
                val anim = AnimationUtils.loadAnimation(context, R.anim.shake_horizontal)
                card.startAnimation(anim)
            }

            dialog.setMessageFromResource(R.string.dialog_password_hint_error)
            dialog.binding?.editTextInput?.setText("")
        }
    }

}
