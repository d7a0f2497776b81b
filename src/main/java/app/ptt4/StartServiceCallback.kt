/*
 * Sends each intent it receives through sendBroadcastSafe on the context taken from the owner's
 * serviceManagers.
 */
package app.ptt4

import android.content.Intent
import app.ui.support.sendBroadcastSafe

class StartServiceCallback(val owner: PttManagerImpl) : (Intent) -> Unit {
    override fun invoke(intent: Intent) {
        val context = this.owner.serviceManagers.context
        context.sendBroadcastSafe(intent)
    }

}
