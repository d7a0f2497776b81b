/*
 * Routes call-related streams to the current CallControllerBase: dynamic calls on channels the
 * current user is in, user state updates, notifications and the emergency-started flag. All four
 * subscriptions start in init, so they are live as soon as the manager is built, and each
 * disposable is handed to BaseManager through setDisposer. Handlers read the call property when an
 * event arrives, so assigning a new controller redirects later events. The notification stream
 * alone is subscribed on the io2 scheduler, while the others run wherever their sources emit.
 */
package com.norvivex.flex.features.fdx_call.domain.sip

import app.call2.CallControllerBase
import com.google.android.material.internal.ThrowableFormatter
import connection.ConnectionInfo
import base.BaseManager
import app.diff2.SchedulerProvider
import app.analytics.AutoTagLogger
import app.analytics.SilentCrashHandler
import app.model2.UserEntry
import app.domain.ObservableUseCase
import call.control.CallController
import call.control.MessageSource
import app.emergency4.EmergencyEnabledUseCase

class CalroVelManager(interactor: CallControllerBase,
                     val callDataRepository: MessageSource,
                     private val callUserRepository: CallController,
                     scheduler: SchedulerProvider,
                     getEmergencyCallStartedUseCase: EmergencyEnabledUseCase) : BaseManager() {

    /**
     * Mutable because handlers look it up at event time rather than capturing the constructor
     * argument.
     */
    var call: CallControllerBase

    init {
        this.call = interactor

        AutoTagLogger.debug { "init" }

        callDataRepository.observeDynamicCalls()
                .filter { dynamicCall -> callUserRepository.isCurrentUserAtChannel(dynamicCall) }
                .subscribe { dynamicCall ->
                    AutoTagLogger.debug { "HANDLER channelObservable" }
                    // After stopping, the handler does not return, so the dynamic call is still
                    // passed on below.
                    if (currentUser == null)
                        call.stopCall()
                    // handleDynamic runs only as a fallback when handleDynamicCall returns false.
                    if (!call.handleDynamicCall(dynamicCall))
                        call.handleDynamic(dynamicCall)
                }.also { setDisposer(it) }

        callDataRepository.observeUserUpdates()
                .subscribe { userState ->
                    AutoTagLogger.debug { "HANDLER userStateObservable" }
                    call.handleEvent(userState)
                }.also { setDisposer(it) }

        callDataRepository.observeNotifications()
                .subscribeOn(scheduler.io2())
                .subscribe { notification ->
                    AutoTagLogger.debug {
                        "HANDLER notificationObservable type=${notification.type} userId=${notification.userId}"
                    }
                    call.handleStateChange(notification)
                }.also { setDisposer(it) }

        getEmergencyCallStartedUseCase.execute(ObservableUseCase.NoParams())
                .subscribe({ emergency ->
                    AutoTagLogger.debug { "init emergency=$emergency" }
                    // The latest emergency value overwrites sessionChanged each time the use case
                    // emits.
                    call.sessionChanged = emergency
                }, { e ->
                    AutoTagLogger.warn { ThrowableFormatter.format(e, StringBuilder("GetEmergencyCallStarted failed: ")) }
                    SilentCrashHandler(e)
                })
                .also { setDisposer(it) }
    }

    /**
     * Read from the repository on every access, never cached.
     */
    private val currentUser: UserEntry?
        get() = callUserRepository.getCurrentUser()

    /**
     * Forwards to whichever controller call holds at that moment; null is passed through
     * unchanged.
     */
    fun setConnectionState(connectionState: ConnectionInfo.ConnectionState?) {
        call.setConnectionState(connectionState)
    }

    companion object {
        /** Runs a stream callback with its value for the full-duplex call (SwitchFunctionWrapper kind 15). */
        @JvmStatic
        fun invokeCallback(function: (Any?) -> Any?, value: Any?) {
            // The function's result is discarded.
            function(value)
        }

        /** Runs the emergency-started callback with its value (TaggedFunctionWrapper kind 16). */
        @JvmStatic
        fun handleEmergencyStarted(function: (Any?) -> Any?, value: Any?) {
            // Same as invokeCallback; the result is discarded.
            function(value)
        }

        /** Runs a stream callback with its value for the full-duplex call (CallDispatcher kind 15). */
        @JvmStatic
        fun <T, R> handleStartError(function: (T) -> R, value: T) {
            // Generic form of the same call; its result is discarded.
            function(value)
        }
    }
}
