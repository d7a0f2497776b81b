/*
 * Ends a call by finishing the session locally, then sending a CallEnd message through its
 * connection.
 */
package call.session

import app.di.MessageType
import com.norvivex.flex.NorvivexProto

class EndCallAction(private val session: CallSession) : () -> Unit {
    override fun invoke() {
        session.finishSession()
        session.callApi.send(MessageType.CallEnd, NorvivexProto.CallEnd.newBuilder())
    }
}
