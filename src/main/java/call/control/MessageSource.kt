/*
 * Extends MessageChannel with four observable streams that deliver decoded call messages to
 * subscribers: dynamic calls, notifications, session status and user updates.
 */
package call.control

import app.call4.CallUserState
import app.call4.NotificationEntity
import app.di.MessageChannel
import app.model2.UserEntry
import com.norvivex.flex.service.model.DynamicCall
import io.reactivex.Observable

interface MessageSource : MessageChannel {

    fun observeDynamicCalls(): Observable<DynamicCall>

    fun observeNotifications(): Observable<NotificationEntity>

    fun observeSessionStatus(): Observable<Pair<Boolean, UserEntry>>

    fun observeUserUpdates(): Observable<CallUserState>

}
