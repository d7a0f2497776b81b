package platform

import android.content.Context
import android.content.Intent

/** Broadcasts sent from the app: to anyone, or only to the app's own receivers. */
object Broadcasts {

    fun send(context: Context, intent: Intent) {
        context.sendBroadcast(intent)
    }

    /** Sent to the app's own receivers only (its API receiver takes calls as an outside app asks for them). */
    fun sendSecure(context: Context, intent: Intent) {
        context.sendBroadcast(intent.setPackage(context.packageName))
    }
}
