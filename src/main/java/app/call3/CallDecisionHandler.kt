package app.call3

import com.norvivex.flex.NorvivexProto

/**
 * Declines when the first value (online) or the second (emergency) is true, or the caller is
 * unknown; otherwise raises the incoming-call event.
 */
class CallDecisionHandler (val session: app.model2.UserEntry?, val handler: CallMessageHandler, val callReq: NorvivexProto.CallReq) :io.reactivex.functions.BiFunction<Any?,Any?,Unit>{
    override fun apply(t: Any?, u: Any?) {
        // Both values must be Booleans; any other type throws ClassCastException.
        if ((t as Boolean) || (u as Boolean)  || (session == null) ) {
            app.analytics.AutoTagLogger.debug(RejectCallLogMessage)
            handler.rejectCall()
        } else {
            app.analytics.AutoTagLogger.debug { "handleMessage CallReq to ReceiveNewCall" }
            handler.eventBus.fire(CallInfoHolder(session, direct = callReq.directThrough))
        }
    }
}
