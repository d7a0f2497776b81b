/*
 * Feeds five repository and use-case streams into the call state machine: dynamic calls, user
 * updates, notifications, speaking status and the emergency flag. Every subscription is made in
 * init and handed to setDisposer, so the state machine passed in must be ready before the
 * controller is built. Each stream forwards its items to one state machine method. Its error
 * handler logs a warning and reports the error without rethrowing. Four streams are subscribed on
 * schedulers.io2() and none uses observeOn, so the state machine is called from whichever thread
 * emits.
 */
package app.callflow

import app.analytics.AutoTagLogger
import app.analytics.SilentCrashHandler
import app.call2.CallControllerBase
import call.control.CallController
import call.control.MessageSource
import app.diff2.DisposableHolder
import app.diff2.SchedulerProvider
import app.emergency4.EmergencyEnabledUseCase
import app.domain.ObservableUseCase
import app.ptt.call.PttCallController

class MiveNixController(
    var stateMachine: CallControllerBase,
    val callRepository: MessageSource,
    val userRepository: CallController,
    schedulers: SchedulerProvider,
    emergencyUseCase: EmergencyEnabledUseCase
) : DisposableHolder() {

    val disposables: PttCallController = PttCallController()

    init {
        AutoTagLogger.debug { "init" }

        // The filter drops dynamic calls unless the current user is at that channel. Only the
        // calls that pass reach the state machine.
        setDisposer(
            callRepository
                .observeDynamicCalls()
                .filter { userRepository.isCurrentUserAtChannel(it) }
                .subscribeOn(schedulers.io2())
                .subscribe({
                    AutoTagLogger.debug(DynamicCallLog)
                    val currentUser = userRepository.getCurrentUser()
                    // A missing current user stops the call. There is no return, though, so the
                    // dynamic-call handling below still runs afterwards.
                    if (currentUser == null) {
                        // all parameters left at their defaults
                        stateMachine.stopCall()
                    }
                    // handleDynamicCall is tried first, and handleDynamic runs only when it
                    // returns false.
                    if (!stateMachine.handleDynamicCall(it)) {
                        stateMachine.handleDynamic(it)
                    }
                }, {
                    // In RxJava an onError ends the stream, so after a failure no further dynamic
                    // calls are handled until a new subscription is made.
                    AutoTagLogger.warn(LogChannelFailureMessage(it))
                    SilentCrashHandler(it)
                })
        )

        setDisposer(
            callRepository.observeUserUpdates()
                .subscribeOn(schedulers.io2())
                .subscribe({
                    AutoTagLogger.debug(UserUpdateLog)
                    // Each user update is passed to handleEvent unchanged.
                    stateMachine.handleEvent(it)
                }, {
                    AutoTagLogger.warn(UserStateFailureLog(it))
                    SilentCrashHandler(it)
                })
        )

        setDisposer(
            callRepository.observeNotifications()
                .subscribeOn(schedulers.io2())
                .subscribe({
                    AutoTagLogger.debug(NotificationLog(it))
                    // Each notification is logged with its value and then passed to
                    // handleStateChange.
                    stateMachine.handleStateChange(it)
                }, {
                    AutoTagLogger.warn(NotificationFailureLog(it))
                    SilentCrashHandler(it)
                })
        )

        // The pair holds whether someone is speaking and the user; both paths pass on the user.
        setDisposer(
            callRepository.observeSessionStatus()
                .subscribeOn(schedulers.io2())
                .subscribe({ (isSpeaking, user) ->
                    AutoTagLogger.debug(MiveNixLog(isSpeaking, user))
                    // For example, an emission of (true, u) calls receivePttOn(u), and (false, u)
                    // calls receivePttOff(u).
                    if (isSpeaking) {
                        stateMachine.receivePttOn(user)
                    } else {
                        stateMachine.receivePttOff(user)
                    }
                }, { error ->
                    AutoTagLogger.warn(MiveNixFailureLog(error))
                    SilentCrashHandler(error)
                })
        )

        // NoParams is passed because the use case takes no input. Unlike the other four streams,
        // this one sets no subscribeOn scheduler.
        setDisposer(
            emergencyUseCase.execute(ObservableUseCase.NoParams())
                .subscribe({
                    AutoTagLogger.debug(InitEmergencyLog(it))
                    // Each emitted flag overwrites sessionChanged, so the latest emission wins.
                    stateMachine.sessionChanged = it
                }, {
                    AutoTagLogger.warn(EmergencyCallStartFailureLog(it))
                    SilentCrashHandler(it)
                })
        )
    }
}
