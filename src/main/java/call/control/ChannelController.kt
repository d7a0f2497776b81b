/*
 * Declares call-control operations: push-to-talk requests, channel access lists, declining calls
 * and connection-state queries.
 */
package call.control

import connection.ConnectionInfo
import io.reactivex.Observable

interface ChannelController {

    fun requestPtt()

    fun setChannelAcls(userId: Int, userIds: List<Int>, channelId: Int)

    fun declineCall()

    fun observeConnectionState(): Observable<ConnectionInfo>

    fun isDisconnected(): Boolean

}
