package platform

import android.content.Context
import android.content.Intent

/** Small actions on a context: a toast, and the main screen's own actions (MainDrawerActivity.ACTIONS). */
object ContextActions {

    fun showToast(context: Context, text: String, duration: Int) = app.ui.support.showToast(context, text, duration)

    /** The main screen's receiver takes these; the broadcast stays inside the app. */
    fun sendAppAction(context: Context, intent: Intent) {
        context.sendBroadcast(intent.setPackage(context.packageName))
    }
}
