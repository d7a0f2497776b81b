/*
 * Builds a log line naming the call type a user selection starts with.
 */
package app.channels.ui2

import app.context.CallType

class UserSelectionLogger(val callType: CallType) : Function0<String> {

    override fun invoke(): String {
        return "onStartUserSelection: callType=" + callType
    }
}
