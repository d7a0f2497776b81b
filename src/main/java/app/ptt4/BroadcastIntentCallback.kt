package app.ptt4

import android.content.Intent
import app.ui.support.sendSecureBroadcast

class BroadcastIntentCallback(val owner: PttManagerImpl) : kotlin.jvm.functions.Function1<Intent, Unit> {
    override fun invoke(intent: Intent) {
        // With no current context, the intent is silently dropped.
        val context = this.owner.serviceManagers.currentContext()
        context?.let { sendSecureBroadcast(it, intent) }
    }

}
