/*
 * Builds a log text from the reject type's string form at invocation time.
 */
package app.connection2

import com.norvivex.flex.NorvivexProto

class RejectReasonMessage(private val rejectType: NorvivexProto.Reject.RejectType) : Function0<String> {
    override fun invoke(): String = "reasonFromReject $rejectType"
}
