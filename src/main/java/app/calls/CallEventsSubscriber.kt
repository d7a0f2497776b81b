/*
 * Connects a call feature's listener streams to the controller's dialogs, tones and call screens.
 * Calling it subscribes once to each stream for outgoing and incoming calls, for acceptance and
 * for each kind of ending or failure. Most streams are moved onto the controller's main-thread
 * scheduler before any UI work is done. Incoming rejection and active-call cancellation arrive
 * through use cases that are given the scheduler provider instead. The controller is the only
 * state that the handlers share.
 */
package app.calls

import app.analytics.Logger2
import android.content.Context
import android.os.Vibrator
import android.widget.Toast
import calls.CallIntentFactory
import com.norvivex.flex.SettingsStore
import com.norvivex.flex.novatek.R
import app.di.AppComponentHolder
import app.diagnostics.CallState
import app.domain.ObservableUseCase
import calrovel.CalroVelFeature
import app.presets.ui.ChannelStreamUseCase
import app.presets.ui.SubjectUseCase
import app.ui.support.showToastRes
import app.call.log.playTone
import app.call.log.stopTone
import app.call2.listener

internal class CallEventsSubscriber(private val manager: CalroVelController) : (CalroVelFeature) -> Unit {
    override fun invoke(call: CalroVelFeature) {
        val service = call.call

        // An outgoing call's status starts the ringing-out tone, then either opens a standalone
        // call screen or names the callee in the current UI.
        service.listener.getCallStatusFlow().observeOn(manager.schedulerProvider.mainThread())
            .subscribe { info ->
                Logger2.debug("m", "init onOutgoingCallInitiated")
                manager.tonePlayer.playTone(14, true, true)
                // Only the first user is shown, so each status must carry at least one user.
                val user = info.users[0]
                val direct = info.direct
                Logger2.debug("m", "showCallOut direct=${direct}")
                // Direct calls skip the ringing-out screen and only refresh the UI.
                if (!direct) {
                    // With no screen configured, an activity is started in the RINGING_OUT state
                    // with the app id; a null intent starts nothing.
                    if (manager.getCallConfig().hasNoScreen()) {
                        val factory = CallIntentFactory
                        val userName = user.name
                        val callerNumber = manager.getCallConfig().appId
                        val intent = factory.createCallIntent(userName ?: "", CallState.RINGING_OUT, callerNumber)
                        if (intent != null) {
                            AppComponentHolder.context.startActivity(intent)
                        }
                    } else {
                        // Otherwise the callee's name is set by dispatching through the call
                        // feature.
                        manager.callFeature.dispatch(SetOutCallNameLambda(manager, user))
                    }
                }
                manager.updateUi()
            }

        // Unanswered and cancelled outgoing calls are handled the same way: the dialog is hidden
        // and the UI dismissed.
        service.listener.observeNoAnswerCalls().observeOn(manager.schedulerProvider.mainThread())
            .subscribe {
                Logger2.debug("m", "init onOutgoingCallNoAnswer")
                manager.hideDialog()
                manager.dismissUi()
            }

        service.listener.observeRejectedOutgoingCalls().observeOn(manager.schedulerProvider.mainThread())
            .subscribe { user ->
                Logger2.debug("m", "init onOutgoingCallCanceled")
                // The string resource and the callee's name are posted as a pair to the toast
                // subject rather than shown here.
                manager.toastSubject.onNext(Pair(R.string.individual_call_target_decline_formatted, user.name))
                manager.dismissUi()
            }

        service.listener.observeCancelledOutgoingCalls().observeOn(manager.schedulerProvider.mainThread())
            .subscribe {
                Logger2.debug("m", "init onOutgoingCallCanceled")
                manager.hideDialog()
                manager.dismissUi()
            }

        // Acceptance of an outgoing call stops the tone started above, then starts the active call
        // before the dialog is swapped for the active-call screen.
        service.listener.getStatusMessages().observeOn(manager.schedulerProvider.mainThread())
            .subscribe {
                Logger2.debug("m", "init onOutgoingCallAccepted")
                manager.tonePlayer.stopTone(14)
                manager.beginActiveCall()
                manager.hideDialog()
                manager.showActiveCall()
                manager.updateUi()
            }

        service.listener.onIncomingCall().observeOn(manager.schedulerProvider.mainThread())
            .subscribe { incomingUser ->
                Logger2.debug("m", "init onIncomingCall")
                // The incoming stream must not emit null, because the assertion throws inside the
                // handler.
                val user = incomingUser!!
                if (manager.getCallConfig().hasNoScreen()) {
                    val factory = CallIntentFactory
                    val userName = user.name
                    val callerNumber = manager.getCallConfig().appId
                    val intent = factory.createCallIntent(userName ?: "", CallState.RINGING_IN, callerNumber)
                    if (intent != null) {
                        AppComponentHolder.context.startActivity(intent)
                    }
                } else {
                    manager.callFeature.dispatch(SetInCallNameLambda(manager, user))
                }
                // The ring tone loops until the reject or accept handler below turns looping off.
                manager.tonePlayer.setLoop(true)
                val context = AppComponentHolder.context
                // Vibration happens only when the "use_vibrate_on_call" preference is true (it
                // defaults to false), as one 2000 ms pulse.
                if (SettingsStore(context).prefs.getBoolean("use_vibrate_on_call", false)) {
                    val vibrator = AppComponentHolder.context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
                    vibrator.vibrate(2000L)
                }
                manager.updateUi()
            }

        // Rejection of an incoming call has no observeOn here, so its thread depends on the use
        // case.
        ChannelStreamUseCase(manager.schedulerProvider, service)
                .execute(ObservableUseCase.NoParams())
                .subscribe {
                    Logger2.debug("m", "init OnRejectIncomingCall")
                    manager.hideDialog()
                    manager.tonePlayer.setLoop(false)
                    manager.dismissUi()
                }

        SubjectUseCase(manager.schedulerProvider, service)
                .execute(ObservableUseCase.NoParams())
                .subscribe {
                    Logger2.debug("m", "init OnActiveCallCanceled")
                    manager.hideDialog()
                    manager.dismissUi()
                }

        // Acceptance of an incoming call follows the outgoing sequence, but it turns off tone
        // looping instead of stopping the tone.
        service.listener.getCurrentCallId().observeOn(manager.schedulerProvider.mainThread())
            .subscribe {
                Logger2.debug("m", "init onIncomingCallAccepted")
                manager.tonePlayer.setLoop(false)
                manager.beginActiveCall()
                manager.hideDialog()
                manager.showActiveCall()
                manager.updateUi()
            }

        service.listener.observeCallers().observeOn(manager.schedulerProvider.mainThread())
            .subscribe {
                Logger2.debug("m", "init onConnectionLost")
                manager.hideDialog()
                manager.dismissUi()
            }

        service.listener.observeBusyCalls().observeOn(manager.schedulerProvider.mainThread())
            .subscribe {
                Logger2.debug("m", "init onUserIsNotAvailable")
                manager.hideDialog()
                // A busy callee gets a toast straight away through the app context, not through
                // the toast subject.
                showToastRes(AppComponentHolder.context, R.string.individual_call_target_not_available, Toast.LENGTH_SHORT)
                manager.dismissUi()
            }
    }
}
