/*
 * Predicate that is true for every call event except ENDED.
 */
package app.call

import callinfo.CallInfo.CallRequestEvent

object CallEndedFilter : Function1<CallRequestEvent, Boolean> {
    override fun invoke(callState: CallRequestEvent): Boolean = callState != CallRequestEvent.ENDED
}
