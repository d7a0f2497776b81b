/*
 * Passes each given intent to sendSecureBroadcast on the context held by AppComponentHolder.
 */
package app.di2

import android.content.Intent
import app.di.AppComponentHolder
import app.ui.support.sendSecureBroadcast

object IntentSender : Function1<Intent, Unit> {
    override fun invoke(intent: Intent) {
        AppComponentHolder.context.sendSecureBroadcast(intent)
    }
}
