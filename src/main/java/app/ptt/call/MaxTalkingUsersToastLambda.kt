/*
 * Shows a short toast about the limit on talking users; VideoPushStateLambda posts it to the main
 * thread.
 */
package app.ptt.call

import android.widget.Toast
import app.di.AppComponentHolder
import app.ui.support.showToastRes
import com.norvivex.flex.novatek.R

object MaxTalkingUsersToastLambda : () -> Unit {
    override fun invoke() {
        AppComponentHolder.context.showToastRes(
            R.string.ptvm_call_max_talking_users_limit,
            Toast.LENGTH_SHORT
        )
    }
}
