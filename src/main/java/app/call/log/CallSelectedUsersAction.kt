package app.call.log

import android.content.Context
import android.widget.Toast
import app.context.NavAction
import app.context.ServiceContext
import app.model2.UserEntry
import app.ui.support.showToast
import com.norvivex.flex.novatek.R

/**
 * The navigation half of the shared action holder (split from [CallUsersHandler] so the phone-state
 * half compiles without the feature): starts a call to the users of a [ServiceContext].
 */
class CallSelectedUsersAction(
    val first: Any,
    val second: Any
) : NavAction {

    override fun perform(context: Context) {
        val usersSource = first as ServiceContext
        val feature = second as FeatureContract
        ({ c: List<UserEntry> ->
            if (c.isEmpty()) {
                val message = feature.context.resources.getString(R.string.video_call_users_not_selected)
                if (message.isNotEmpty()) {
                    feature.context.showToast(message, Toast.LENGTH_SHORT)
                }
            } else {
                feature.startCall(c, true)
            }
        })(usersSource.getItems() ?: emptyList())
    }
}
