/*
 * Clears the reset activity's status on any editor action of the submit field. Returning false
 * lets the field's default handling still run.
 */
package app.feature.resetpassword

import android.view.KeyEvent
import android.widget.TextView

import com.norvivex.flex.features.reset_password.ResetPasswordActivity

class SubmitEditorActionListener(private val activity: ResetPasswordActivity) : TextView.OnEditorActionListener {
    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        activity.resetStatus()
        return false
    }
}
