package app.call3

import app.context.FeatureHelper2
import java.util.concurrent.TimeUnit

/**
 * Routes incoming call-signalling messages to the call session event bus and sends accept, decline
 * and end replies over the connection.
 */
class CallMessageHandler : app.di.MessageChannel {

    /**
     * Resolved on first use; the !! throws if the module is not registered at that point.
     */
    private val sessionServiceLazy: kotlin.Lazy<app.provider.UserManager> =
        lazy { app.di.AppComponentHolder.getModule(app.provider.UserManager::class.java)!! }
    /**
     * Resolved eagerly at construction, so the session module must already be registered when this
     * handler is built.
     */
    val eventBus = app.di.AppComponentHolder.getModule(call.session.CallSessionApi::class.java)!!
    private val callServiceLazy: kotlin.Lazy<connection.ConnectionApi> =
        lazy { app.di.AppComponentHolder.getModule(connection.ConnectionApi::class.java)!! }
    private val callService: connection.ConnectionApi
        get() = callServiceLazy.value

    var callStateSubject = app.context.FeatureHelper2(app.ambient.CallEvent::class.java)

    /**
     * Only these four message types are delivered to sendMessage.
     */
    override fun getTargets(): Set<app.di.MessageType> {
        return setOf(
                app.di.MessageType.Notification,
                app.di.MessageType.CallReq,
                app.di.MessageType.CallRes,
                app.di.MessageType.CallEnd)

    }

    fun acceptCall() {
        app.analytics.AutoTagLogger.debug { "acceptCall" }
        val res = com.norvivex.flex.NorvivexProto.CallRes.newBuilder()
        res.result = com.norvivex.flex.NorvivexProto.CallRes.Result.accept

        callService.send(app.di.MessageType.CallRes, res)
    }

    fun cancelCall() {
        app.analytics.AutoTagLogger.debug { "cancelCall" }

        val end = com.norvivex.flex.NorvivexProto.CallEnd.newBuilder()
        callService.send(app.di.MessageType.CallEnd, end)
    }

    fun rejectCall() {
        app.analytics.AutoTagLogger.debug { "rejectCall" }
        val res = com.norvivex.flex.NorvivexProto.CallRes.newBuilder()
        res.result = com.norvivex.flex.NorvivexProto.CallRes.Result.decline
        callService.send(app.di.MessageType.CallRes, res)
    }

    /**
     * Notifications and unrecognised types are dropped quietly; CallReq and CallRes are cast
     * directly and throw on any other payload.
     */
    override fun sendMessage(type: app.di.MessageType, msg: com.google.protobuf.MessageLite) {
        app.analytics.AutoTagLogger.verbose { "handleMessage type=${type}" }

        when (type) {
            app.di.MessageType.Notification -> {
                // notifications triggered by the current user are ignored
                val notification = (msg as? com.norvivex.flex.NorvivexProto.Notification)
                        ?.takeIf {
                            // With no current user, every notification is kept.
                            val currentUser = app.di.AppComponentHolder.component!!.getComponent(app.provider.UserManager::class.java).currentUser
                            currentUser == null || it.actor != currentUser.userId
                        }
                if (notification != null) {
                    when (notification.type) {
                        "INDIVIDUAL_CALL_MISSED" -> {
                            // Defers the timeout by three seconds and fires it on the main thread.
                            io.reactivex.Completable.timer(3, TimeUnit.SECONDS)
                                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                                    .subscribe { eventBus.fire(CallTimeoutMessage()) }
                        }
                        "INDIVIDUAL_CALL_PING" -> {
                            eventBus.fire(CallAckMessage())
                        }
                    }
                }
            }
            app.di.MessageType.CallReq -> {
                app.analytics.AutoTagLogger.debug { "handleMessage CalReq" }
                val cr = msg as com.norvivex.flex.NorvivexProto.CallReq
                // May be null if the caller is unknown; the emergency path then declines, the
                // disabled path ignores the request.
                val session =  sessionServiceLazy.value.findIndexedUser(cr.callingSession)

                FeatureHelper2(app.emergency3.EmergencyFeature::class.java).apply {
                    useFeature {
                        // first(false) makes each stream emit a single value, so zipWith calls the
                        // decision exactly once.
                        val onlineFlow = it.observeOnline().first(false)
                        val emergencyFlow = it.observeEmergencyState().first(false)

                        val logic = onlineFlow.zipWith(emergencyFlow, CallDecisionHandler(session, this@CallMessageHandler, cr))

                        // Errors are swallowed, so a failing stream leaves the request with
                        // neither a reply nor an event.
                        logic
                                .subscribe({}, {})


                    }

                    whenDisabled {
                        /*
                         * Disabled means we accept any call.
                         */
                        if (session != null) {
                            app.analytics.AutoTagLogger.debug(CallRequestDisabledLogMessage)
                            eventBus.fire(CallInfoHolder(session, direct = cr.directThrough))
                        }
                    }
                }
            }
            app.di.MessageType.CallRes -> {
                app.analytics.AutoTagLogger.debug { "handleMessage CalRes to ReceiveCallAnswer" }
                val cr = msg as com.norvivex.flex.NorvivexProto.CallRes
                // Forwards the numeric result code.
                eventBus.fire(CallCodeHolder(cr.result.number))
            }
            app.di.MessageType.CallEnd -> {
                app.analytics.AutoTagLogger.debug { "handleMessage CalEnd to ReceiveCancelCall" }

                eventBus.fire(CallTimeoutMessage())
            }
            else -> {
                app.analytics.AutoTagLogger.error { "handleMessage unknown type=${type}" }
            }
        }
    }

}
