package app.chat2

import app.analytics.SilentCrashHandler
import android.content.Context
import android.content.Intent
import app.call.BrideVelFeature
import callstate.CallInfo
import app.context.NavAction
import app.feature.FeatureContainerOut
import io.reactivex.functions.Consumer
import app.covert.ui.IntentLogger
import app.ui.messages.TextMessage
import app.remote.ServiceStatusObserver
import feature.shortcut.ShortcutPresenter
import feature.shortcut.ShortcutView
import app.ui.support.sendSecureBroadcast

/**
 * kind selects the accept branch: 1 for shortcut, 2 for call broadcast, anything else for the last
 * branch; perform ignores kind.
 */
class StateChangeHandler(private val first: Any?, private val second: Any?, private val kind: Int) :
    NavAction, Consumer<Any?>, io.sentry.util.b_2.a_2<Any?> {

    override fun accept(value: Any?) {
        when (kind) {
            1 -> {
                (first as ShortcutPresenter).also { presenter ->
                    val view = second as ShortcutView
                    // The flag is set before renderState, so the view draws the new value.
                    presenter.shortcut.enabled = (value as FeatureContainerOut).enabled
                    presenter.renderState(view)
                }
            }
            // Nothing is broadcast when there is no current call, or the call has no user.
            2 -> {
                (first as ServiceStatusObserver).also { observer ->
                    (second as Intent).apply {
                        (value as BrideVelFeature).getCallController().getCurrentCall()?.also { callInfo ->
                            callInfo.user?.also { personAccount ->
                                putExtra("direct.call", callInfo.directCall)
                                putExtra("name", personAccount.baseName)
                                putExtra("id", personAccount.userId)
                                // "group" is added only when the account has a group, so receivers
                                // must allow it to be missing.
                                personAccount.group?.also { putExtra("group", it.id) }
                                // Direction is sent as a boolean, true only for INCOMING.
                                putExtra("direction", callInfo.direction == CallInfo.CallDirection.INCOMING)
                                // The intent is logged before it is sent, with all extras already
                                // set.
                                IntentLogger.log(this, StringBuilder().append("sendBroadcast "), "ServiceStatusObserver")
                                observer.context.sendSecureBroadcast(this)
                            }
                        }
                    }
                }
            }
            else -> io.sentry.transport.b_2.b_3.a(
                first as io.sentry.transport.b_2.b_3,
                second as io.sentry.transport.o_2,
                value as io.sentry.hints.n_2
            )
        }
    }

    override fun perform(context: Context) {
        (first as ChatFeature).also { chat ->
            (second as TextMessage).also { message ->
                try {
                    // Only IllegalArgumentException is reported and swallowed; any other exception
                    // propagates.
                    chat.shareFile(message.fileName, message.mimeType, chat.context)
                } catch (e: IllegalArgumentException) {
                    SilentCrashHandler(e)
                }
            }
        }
    }
}
