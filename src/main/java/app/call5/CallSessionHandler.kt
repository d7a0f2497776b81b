package app.call5

import io.reactivex.functions.BiFunction
import io.sentry.Baggage
import io.sentry.IScope
import io.sentry.PropagationContext
import io.sentry.Scope
import io.sentry.SentryOptions

private class CallSessionHandler(
    private val options: Any,
    private val scope: Any,
) : BiFunction<Any?, Any?, Any?>, Scope.IWithPropagationContext {
    // Fills the trace baggage from the current scope once, while it is still mutable.
    override fun accept(sentryScope: PropagationContext) {
        // Both casts assume the handler was built as the tracing callback; otherwise they throw
        // ClassCastException.
        val sentryOptions = options as SentryOptions
        val sentryHub = scope as IScope
        var baggage = sentryScope.baggage
        if (baggage == null) {
            baggage = Baggage(sentryOptions.getLogger())
            sentryScope.baggage = baggage
        }
        // Baggage that is already frozen keeps its values, so repeated calls do not overwrite the
        // first fill.
        if (baggage.isMutable) {
            baggage.setValuesFromScope(sentryHub, sentryOptions)
            // Freezing here makes the fill happen at most once per baggage.
            baggage.freeze()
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
