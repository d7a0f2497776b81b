/*
 * Supplies a PTVM_CALL context whose items are the owner's online users in the given channel,
 * matched by channel id.
 */
package action.menu

import app.context.CallType
import app.context.ServiceContext
import app.model2.Channel2
import app.model2.UserEntry

class ParticipantSource(private val owner: ActionMenuProvider, private val item: Channel2?) : ServiceContext {
    override fun getStatus(): CallType = CallType.PTVM_CALL

    override fun getItems(): List<UserEntry> {
            val users = owner.callInfo.userModels.filter { it.online }
            return users.filter {
                it.channel != null && it.channel?.id == item?.id
            }
        }
}
