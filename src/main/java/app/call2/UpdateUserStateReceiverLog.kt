/*
 * Lazy log line for a user state update; the receiver is read from the shared Ref when invoked and
 * prints null if the Ref holds none.
 */
package app.call2

import app.model2.UserEntry
import kotlin.jvm.internal.Ref

class UpdateUserStateReceiverLog(
    val user: UserEntry,
    val receiver: Ref.ObjectRef<UserEntry>,
    val channelName: String
) : () -> String {
    override fun invoke(): String {
        return "updateUser UserState user=${user.userId} receiver=${receiver.element?.userId} channel=${channelName}"
    }
}
