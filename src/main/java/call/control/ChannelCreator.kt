/*
 * Declares creation of a named channel for a list of users.
 */
package call.control

internal interface ChannelCreator {

    fun createChannel(name: String, channelType: Int, userIds: List<Int>, isHidden: Boolean, noPtt: Boolean)

}
