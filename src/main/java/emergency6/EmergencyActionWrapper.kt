/*
 * Bundles an owner, a payload and a kind so one object can act as either a navigation action or an
 * RxJava mapping function. Both entry points switch on kind and cast owner and payload to the
 * types that branch needs. As a NavAction, kind 0 logs and sends a key-sharing notification for a
 * user entry, and any other kind selects that user in a call controller. As a Function, the
 * incoming value is an auth token: kind 0 starts an emergency, and any other kind fetches
 * journals.
 */
package emergency6

import android.content.Context

import com.norvivex.connectiongateway.retrofit.emergency.dto.EmergencyEvent

import app.analytics.AutoTagLogger
import app.call.BrideVelFeature
import app.context.NavAction
import app.model2.UserEntry
import app.settings2.SendEncryptionKeyLog
import app.settings2.SharedKeyMap
import app.settings2.Texter
import norrero.UserActionJournalRepository
import io.reactivex.functions.Function

/**
 * Callback shared by several owners; [kind] selects which owner and payload it works on.
 */
class EmergencyActionWrapper(val owner: Any, val payload: Any, val kind: Int) : Function<Any?, Any?>, NavAction {

    override fun perform(context: Context) {
        when (kind) {
            0 -> {
                val messenger = owner as Texter
                val entry = payload as UserEntry
                AutoTagLogger.debug(SendEncryptionKeyLog(entry))
                messenger.textConnectionService?.sendWithConfig(
                    entry,
                    "SHARE_KEY_NOTIFICATION",
                    SharedKeyMap(messenger),
                )
            }
            else -> {
                val feature = owner as BrideVelFeature
                val entry = payload as UserEntry
                feature.callController.selectUser(entry)
            }
        }
    }

    override fun apply(instance: Any?): Any? = when (kind) {
        0 -> {
            val repository = owner as EmergencyRepositoryImpl
            val emergency = payload as EmergencyEvent
            val token = instance as String
            // The safe call yields null instead of an Observable when repository.api is null.
            repository.api?.startEmergency(token, emergency)
        }
        else -> {
            val repository = owner as UserActionJournalRepository
            val filters = payload as String
            val token = instance as String
            repository.api?.getJournals(token, filters)
        }
    }
}
