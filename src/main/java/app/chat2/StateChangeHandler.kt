/*
 * Routes Rx values and a navigation action through the untyped first and second slots, with kind
 * selecting the accept branch. Kind 1 sets a shortcut's shortlisted flag from a feature state and
 * re-renders the view. Kind 2 fills an Intent with the active call's details and broadcasts it
 * through the observer's context. Any other kind records a Sentry transport result on a submission
 * hint, while perform ignores kind and shares a text message's file through the chat.
 */
package app.chat2

import app.analytics.SilentCrashHandler
import android.content.Context
import android.content.Intent
import app.call.BrideVelFeature
import app.call.model.CallInfo
import app.context.NavAction
import app.feature.FeatureContainerOut
import io.reactivex.functions.Consumer
import app.covert.ui.IntentLogger
import app.ui.messages.TextMessage
import app.remote.ServiceStatusObserver
import feature.shortcut.ShortcutPresenter
import feature.shortcut.ShortcutView
import app.ui.support.sendSecureBroadcast
import io.sentry.HubAdapter
import io.sentry.SentryLevel
import io.sentry.hints.SubmissionResult
import io.sentry.transport.TransportResult

class StateChangeHandler(private val first: Any?, private val second: Any?, private val kind: Int) :
    NavAction, Consumer<Any?> {

    override fun accept(value: Any?) {
        when (kind) {
            1 -> {
                (first as ShortcutPresenter).also { presenter ->
                    val view = second as ShortcutView
                    // The flag is set before renderState so the view draws the new value.
                    presenter.shortcut.shortlisted = (value as FeatureContainerOut).enabled
                    presenter.renderState(view)
                }
            }
            // Nothing is broadcast unless the call settings exist and have a user; the extras are
            // written into the Intent held in second.
            2 -> {
                (first as ServiceStatusObserver).also { observer ->
                    (second as Intent).apply {
                        (value as BrideVelFeature).callController.callSettings?.also { callInfo ->
                            callInfo.user?.also { personAccount ->
                                putExtra("direct.call", callInfo.direct)
                                putExtra("name", personAccount.baseName)
                                putExtra("id", personAccount.userId)
                                // The group extra is added only when the account has a channel, so
                                // receivers must treat it as optional.
                                personAccount.channel?.also { putExtra("group", it.id) }
                                // Direction is sent as a boolean that is true only for incoming
                                // calls.
                                putExtra("direction", callInfo.direction == CallInfo.Direction.INCOMING)
                                IntentLogger.logIntent(this, StringBuilder().append("sendBroadcast "), "ServiceStatusObserver")
                                observer.context.sendSecureBroadcast(this)
                            }
                        }
                    }
                }
            }
            // The error-report transport's sender: marks the envelope's submission result with the
            // transport result in second.
            else -> (value as SubmissionResult).also { submissionResult ->
                val finalResult = second as TransportResult
                HubAdapter.getInstance().options.logger.log(
                    SentryLevel.DEBUG, "Marking envelope submission result: %s", finalResult.isSuccess
                )
                // The submission is marked successful exactly when the transport result reports
                // success.
                submissionResult.setResult(finalResult.isSuccess)
            }
        }
    }

    override fun perform(context: Context) {
        (first as ChatFeature).also { chat ->
            (second as TextMessage).also { message ->
                try {
                    // An IllegalArgumentException from sharing is reported silently instead of
                    // propagating to the caller.
                    chat.shareFile(message.fileName, message.mimeType, chat.context)
                } catch (e: IllegalArgumentException) {
                    SilentCrashHandler(e)
                }
            }
        }
    }
}
