/*
 * Clears the reset activity's status on every focus change of the new-password field, whether it
 * gains or loses focus.
 */
package app.feature.resetpassword

import android.view.View

import com.norvivex.flex.features.reset_password.ResetPasswordActivity

class NewPasswordFocusListener(private val activity: ResetPasswordActivity) : View.OnFocusChangeListener {
    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        activity.resetStatus()
    }
}
