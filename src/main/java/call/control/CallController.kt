package call.control

import com.norvivex.flex.service.model.DynamicCall
import io.reactivex.Observable
import app.model2.UserEntry

interface CallController {

    /**
     * Checks if current user presents on the [channel].
     */
    fun isCurrentUserAtChannel(channel: DynamicCall) : Boolean

    fun getCurrentUser(): UserEntry

    /**
     * Unknown IDs are left out of the result, so it can be shorter than the input list.
     */
    fun getUsersById(userIdList: List<@JvmSuppressWildcards Int>): List<UserEntry>

    /**
     * Returns null when no user with this ID is known.
     */
    fun getUserById(userId: Int): UserEntry?

    fun observeOptionFlag(option: String): Observable<Triple<Int, String, Boolean>>

    fun observeOptionInt(option: String): Observable<Triple<Int, String, Int>>

    fun isInDynamicChannel(): Boolean

    /**
     * A null user is ignored and nothing is sent.
     */
    fun moveUserToChannel(user: UserEntry?, channelId: Int)

    /**
     * Moves user to channel where the user was before joining current call.
     * @param userId ID of a user to move
     */
    fun moveUserToPreviousChannel(userId: Int)

    /**
     * Sends description of leaving dynamic call to server.
     */
    fun removeUserFromDynamicChannel(user: UserEntry?, channelId: Int)

    fun sendCallRequest()

    fun sendEmergencyStopRequest()
    /**
     * A null caller is passed on to the sender as is.
     */
    fun sendEmergencyStop(caller: UserEntry?)
}
