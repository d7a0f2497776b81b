/*
 * Suspend callable that, when invoked, writes a channel's id and name as key pairs under
 * "/ptt/channel" through owner.putValues.
 */
package app.wear

class ChannelSaveCoroutine(
    val owner: WearDataSender,
    val channelId: Int,
    val channelName: String
) : suspend () -> Unit {

    override suspend operator fun invoke() {
        owner.putValues(
            "/ptt/channel", setOf(
                "id" to channelId,
                "name" to channelName
            )
        )
    }
}
