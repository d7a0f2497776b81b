/*
 * Fires the channel-prepared event for whichever user the shared Ref holds at invoke time, then
 * republishes activeUsers to its subject.
 */
package app.call2

import app.model2.UserEntry
import kotlin.jvm.internal.Ref

class ChannelPreparedAction(
    private val controller: CallController2,
    val receiver: Ref.ObjectRef<UserEntry>
) : () -> Unit {
    override fun invoke() {
        controller.eventFirer.fireChannelPreparedEvent(receiver.element)
        with (controller) { activeUsersSubject.onNext(activeUsers) }
    }
}
