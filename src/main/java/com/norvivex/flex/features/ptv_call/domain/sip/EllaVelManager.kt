/*
 * Feeds call-related event streams into a call controller. On construction it subscribes to five
 * sources: dynamic calls (kept only when the current user is at that channel), user-state updates,
 * notifications, session-status pairs and the emergency flag. Each item is handed to the matching
 * method on `call`. The four repository streams are subscribed on the io2 scheduler, and every
 * failure is logged and wrapped in SilentCrashHandler. The companion offers static helpers that
 * apply a function to a value, for callers that hold Rx callbacks as plain functions.
 */
package com.norvivex.flex.features.ptv_call.domain.sip

import base.BaseManager
import app.diff2.SchedulerProvider
import app.call2.CallControllerBase
import com.norvivex.flex.service.model.DynamicCall
import connection.ConnectionInfo
import app.emergency4.EmergencyEnabledUseCase
import app.call4.CallUserState
import app.call4.NotificationEntity
import app.analytics.AutoTagLogger
import app.analytics.SilentCrashHandler
import ellavel.presenter.VideoCallPresenter
import call.control.CallController
import call.control.MessageSource
import app.domain.ObservableUseCase
import app.model2.UserEntry

class EllaVelManager
constructor(interactor: CallControllerBase,
            val callDataRepository: MessageSource,
            private val callUserRepository: CallController,
            scheduler: SchedulerProvider,
            getEmergencyCallStartedUseCase: EmergencyEnabledUseCase
) : BaseManager() {

    // Mutable, and every handler reads it when an item arrives, so assigning another controller
    // here sends all later events to that controller.
    var call: CallControllerBase = interactor
    val presenter = VideoCallPresenter()

    init {
        AutoTagLogger.d { "init" }

        // Only dynamic calls for which isCurrentUserAtChannel returns true reach the handler
        // below.
        disposer = callDataRepository.observeDynamicCalls()
                .filter { dynamicCall: DynamicCall -> callUserRepository.isCurrentUserAtChannel(dynamicCall) }
                .subscribeOn(scheduler.io2())
                .subscribe({ channel: DynamicCall? ->
                    AutoTagLogger.d { "HANDLER channelObservable" }
                    // With no current user, the call is stopped first, yet the channel is still
                    // handed on to the two handlers below.
                    if (getCurrentUser() == null) {
                        call.stopCall()
                    }
                    // handleDynamicCall's result picks the path: true ends the handling, false
                    // falls back to handleDynamic with the same channel.
                    if (!call.handleDynamicCall(channel!!)) {
                        call.handleDynamic(channel)
                    }
                },
                { throwable: Throwable? ->
                    AutoTagLogger.warn { "HANDLER channelObservable failed: $throwable" }
                    SilentCrashHandler(throwable!!)
                }
                )
        disposer = callDataRepository.observeUserUpdates()
                .subscribeOn(scheduler.io2())
                .subscribe({ userState: CallUserState? ->
                    AutoTagLogger.d { "HANDLER userStateObservable" }
                    call.handleEvent(userState!!)
                }, { throwable: Throwable? ->
                    AutoTagLogger.warn { "HANDLER userStateObservable failed: $throwable" }
                    SilentCrashHandler(throwable!!)
                })
        disposer = callDataRepository.observeNotifications()
                .subscribeOn(scheduler.io2())
                .subscribe({ notificationEntity: NotificationEntity? ->
                    AutoTagLogger.d { "HANDLER notificationObservable type=${notificationEntity?.type} userId=${notificationEntity?.userId}" }
                    call.handleStateChange(notificationEntity!!)
                }, { throwable: Throwable? ->
                    AutoTagLogger.warn { "HANDLER notificationObservable failed: $throwable" }
                    SilentCrashHandler(throwable!!)
                })
        // The Pair is destructured, with first as the push-to-talk flag and second as the user the
        // change belongs to.
        disposer = callDataRepository.observeSessionStatus()
                .subscribeOn(scheduler.io2())
                .subscribe({ (first, second): Pair<Boolean, UserEntry> ->
                    AutoTagLogger.d { "HANDLER miveNixObservable ptt=$first userId=${second.userId}" }

                    // For example, (true, user) calls receivePttOn(user) and (false, user) calls
                    // receivePttOff(user).
                    if (first) {
                        call.receivePttOn(second)
                    } else {
                        call.receivePttOff(second)
                    }
                }, { throwable: Throwable? ->
                    AutoTagLogger.warn { "HANDLER miveNixObservable failed: $throwable" }
                    SilentCrashHandler(throwable!!)
                })

        // This stream has no subscribeOn, so it is subscribed on the thread that constructs the
        // manager.
        disposer = getEmergencyCallStartedUseCase.execute(ObservableUseCase.NoParams())
                .subscribe({ emergency: Boolean? ->
                    AutoTagLogger.d { "init emergency=$emergency" }
                    // The emergency flag is stored in the controller's sessionChanged on each
                    // emission.
                    call.sessionChanged = emergency!!
                }, { throwable: Throwable? ->
                    AutoTagLogger.warn { "GetEmergencyCallStarted failed: $throwable" }
                    SilentCrashHandler(throwable!!)
                })
    }

    private fun getCurrentUser(): UserEntry? {
        return callUserRepository.getCurrentUser()
    }

    // Passes the state straight to the current controller, null included.
    fun setConnectionState(connectionState: ConnectionInfo.ConnectionState?) {
        call.setConnectionState(connectionState)
    }

    companion object {
        /** Runs [function] with [value]: the step the shared Rx consumer (kind 22) hands to this class. */
        @JvmStatic
        fun acceptMiveNixError(function: (Any?) -> Any?, value: Any?) {
            function(value)
        }

        /** The Boolean [function] gives for [value]: the test the shared Rx predicate hands to this class. */
        @JvmStatic
        fun testFilter(function: (Any?) -> Any?, value: Any?): Boolean = function(value) as Boolean

        /** Runs [function] with [value]: the steps the shared Rx consumers and adapters hand to this class. */
        @JvmStatic
        fun acceptUserState(function: Any, value: Any?) {
            // A function that is not a Function1 throws ClassCastException at this cast, before
            // anything runs.
            @Suppress("UNCHECKED_CAST")
            (function as (Any?) -> Any?)(value)
        }

        /**
         * This helper and the three below all delegate to acceptUserState, so they share its cast
         * and its behaviour.
         */
        @JvmStatic
        fun acceptUserStateError(function: Function1<*, *>, value: Any?) = acceptUserState(function, value)

        @JvmStatic
        fun acceptNotificationError(function: Function1<*, *>, value: Any?) = acceptUserState(function, value)

        @JvmStatic
        fun acceptChannelCallback(function: Function1<*, *>, value: Any?) = acceptUserState(function, value)

        @JvmStatic
        fun invokeListener(function: Function1<*, *>, value: Any?) = acceptUserState(function, value)
    }
}
