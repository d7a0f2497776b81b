/*
 * Tints the channels-passwords save button gray while the given text is empty and green otherwise.
 * Because it is a (String) -> Unit, it can be passed wherever such a callback is expected.
 */
package app.accounts.dialog

import android.content.res.ColorStateList
import androidx.core.content.res.ResourcesCompat
import com.norvivex.flex.features.accounts.AccountsActivity
import com.norvivex.flex.novatek.R

class AccountNameTintLambda(private val activity: AccountsActivity) : (String) -> Unit {
    override fun invoke(text: String) {
        if (text.isEmpty()) {
            // Precondition: activity.binding must be set when this runs, since the !! throws a
            // NullPointerException otherwise.
            activity.binding!!.buttonChannelsPasswordsSave.backgroundTintList = ColorStateList.valueOf(
                ResourcesCompat.getColor(
                    activity.resources,
                    R.color.gray_3, null
                )
            )
        } else {
            activity.binding!!.buttonChannelsPasswordsSave.backgroundTintList = ColorStateList.valueOf(
                ResourcesCompat.getColor(
                    activity.resources,
                    R.color.green_3, null
                )
            )
        }
    }
}
