/*
 * Declares user and channel moderation actions. These cover muting, deafening, linking, kicking,
 * forgetting and restoring users, and joining, locking, closing and removing channels. It also
 * declares a request for a channel's state.
 */
package call.control

interface UserActions {

    fun muteUser(userId: Int)

    fun deafenUser(userId: Int)

    fun undeafenUsers(userIds: List<Int>)

    fun unmuteUser(userId: Int)

    fun unlinkChannel(channelId: Int)

    fun linkUsers(userIds: List<Int>)

    fun setUserState(userId: Int, mute: Boolean, deaf: Boolean)

    fun closeChannel(channelId: Int)

    fun removeChannel(channelId: Int)

    fun lockChannel(channelId: Int)

    fun unlockChannel(channelId: Int)

    fun joinChannel(channelId: Int)

    fun selectChannel(channelId: Int)

    fun forgetUsers(userIds: List<Int>)

    fun kickUsers(userIds: List<Int>)

    fun leaveChannel(channelId: Int)

    fun setUsersMuted(userIds: List<Int>, mute: Boolean)

    fun restoreUsers(userIds: List<Int>)

    fun requestChannelState(channelId: Int)

}
