/*
 * Turns channel-control calls into protobuf builders and sends them over the reconnecting
 * connection manager taken from the app component. It also reports that connection's state. Each
 * method passes the builder itself to send and returns nothing, so callers get no result and
 * cannot wait on delivery.
 */
package call.control

import app.analytics.AutoTagLogger
import app.di.AppComponentHolder
import app.di.MessageType
import com.norvivex.flex.NorvivexProto.ACL
import com.norvivex.flex.NorvivexProto.CallRes
import com.norvivex.flex.NorvivexProto.PttRequest
import connection.ConnectionApi
import connection.ConnectionInfo
import connection.ReconnectingConnectionManagerImpl
import io.reactivex.Observable

internal class ChannelControllerImpl : ChannelController {

    /**
     * Resolved once at construction; the !! throws if the component holder has not been set up
     * before this class is created.
     */
    private val connection: ConnectionApi = AppComponentHolder.component!!.getComponent(ReconnectingConnectionManagerImpl::class.java)

    override fun requestPtt() {
        val request = PttRequest.newBuilder().apply {
            start = true
        }
        connection.send(MessageType.PttRequest, request)
    }

    override fun setChannelAcls(userId: Int, userIds: List<Int>, channelId: Int) {
        AutoTagLogger.debug { "addAclToDynamicChannel channelId=$channelId" }
        // Entries are added in a fixed order: one deny for group "all", one grant for userId, then
        // one grant per element of userIds. An empty list gives two entries, and if userId also
        // appears in userIds a second identical grant is added.
        val acls = ACL.newBuilder().apply {
            this.channelId = channelId
            this.inheritAcls = false
            addAcls(ACL.ChanACL.newBuilder()
                .setGroup("all")
                .setDeny(4)
            )
            addAcls(ACL.ChanACL.newBuilder()
                .setUserId(userId)
                .setGrant(4))
            userIds.forEach {
                addAcls(ACL.ChanACL.newBuilder()
                    .setUserId(it)
                    .setGrant(4))
            }
        }
        connection.send(MessageType.ACL, acls)
        // The builder is logged after the send, so the log shows the entries that were passed to
        // send.
        AutoTagLogger.debug { "addAclToDynamicChannel acl=$acls" }
    }

    override fun declineCall() {
        val request = CallRes.newBuilder().apply {
            result = CallRes.Result.decline
        }
        connection.send(MessageType.CallRes, request)
    }

    override fun observeConnectionState(): Observable<ConnectionInfo> {
        return connection.observeStates()
    }

    override fun isDisconnected(): Boolean {
        // Only Connected and Synchronised count as connected; every other ConnectionState value
        // makes this return true.
        val state = connection.connectionInfo.state
        return !(state == ConnectionInfo.ConnectionState.Connected
                || state == ConnectionInfo.ConnectionState.Synchronised)
    }

}
