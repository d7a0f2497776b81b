package app.call5

import functions.BiFunction
import io.sentry.e_2
import io.sentry.k_2
import io.sentry.u_2
import tracing.DsnParts
import tracing.TraceBaggage
import tracing.TraceContext

private class CallSessionHandler(
    private val options: Any,
    private val scope: Any,
) : BiFunction<Any?, Any?, Any?>, k_2.a_2 {
    // Fills the trace baggage from the current scope once, while it is still mutable.
    override fun a(sentryScope: TraceContext) {
        // Both casts assume the handler was built as the tracing callback; otherwise they throw
        // ClassCastException.
        val sentryOptions = options as u_2
        val sentryHub = scope as e_2
        var baggage = sentryScope.baggage
        if (baggage == null) {
            baggage = TraceBaggage(sentryOptions.getLogger())
            sentryScope.baggage = baggage
        }
        // Baggage that is already frozen keeps its values, so repeated calls do not overwrite the
        // first fill.
        if (baggage.mutable) {
            val currentScope = sentryHub.y()
            val user = sentryHub.getUser()
            baggage.setTraceId(currentScope.traceId.toString())
            baggage.setPublicKey(DsnParts(sentryOptions.getDsn()).publicKey)
            baggage.setRelease(sentryOptions.getRelease())
            baggage.setEnvironment(sentryOptions.getEnvironment())
            baggage.setUserSegment(if (user != null) TraceBaggage.userSegmentOf(user) else null)
            // Transaction and sampling fields are cleared explicitly rather than left at earlier
            // values.
            baggage.setTransaction(null)
            baggage.setSampleRate(null)
            baggage.setSampled(null)
            // Freezing here makes the fill happen at most once per baggage.
            baggage.mutable = false
        }
    }

    // Stops the call right away if either flag is set, otherwise defers the release to onSet.
    override fun apply(p1: Any?, p2: Any?): Any? {
        // The same fields are reused as session and controller here, so this path expects
        // different constructor arguments than the tracing path.
        val session = options as VideoCallController.IncomingCallState
        val manager = scope as VideoCallController
        val first = p1 as Boolean
        val second = p2 as Boolean
        // When both flags are false, the release is queued through onSet instead of stopping now.
        return if (!first && !second) {
            session.onSet(ReleaseCallEntry(manager, session))
        } else {
            manager.stateMachine.reset()
            // Unlike the timeout path, a missing repository throws IllegalStateException here
            // after the state has already been reset.
            checkNotNull(manager.getCallRepository()).sendCommand(session.user, "VIDEO_NORVIVEX_CALL_STOP", byteArrayOf())
            Unit
        }
    }
}
