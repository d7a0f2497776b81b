package app.ptt4

import android.content.Intent
import app.ui.support.sendBroadcastSafe

class StartServiceCallback(val owner: PttManagerImpl) : kotlin.jvm.functions.Function1<Intent, Unit> {
    override fun invoke(intent: Intent) {
        // This sends a broadcast; with no context the intent is dropped.
        val context = this.owner.serviceManagers.currentContext()
        context?.let { sendBroadcastSafe(it, intent) }
    }

}
