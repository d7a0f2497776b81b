package call.control

import app.call4.CallUserState
import app.call4.NotificationEntity
import app.di.MessageChannel
import app.model2.UserEntry
import com.norvivex.flex.service.model.DynamicCall
import cq.l_2

internal interface MessageSource : MessageChannel {

    /**
     * Emits calls parsed from temporary channel states, excluding emergency channels.
     */
    fun observeDynamicCalls(): l_2<DynamicCall>

    fun observeNotifications(): l_2<NotificationEntity>

    /**
     * Pair first value is true when another user holds the floor, false with the current user
     * otherwise.
     */
    fun observeSessionStatus(): l_2<Pair<Boolean, UserEntry>>

    fun observeUserUpdates(): l_2<CallUserState>

}
