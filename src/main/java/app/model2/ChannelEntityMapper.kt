/*
 * Maps Channel2 to ChannelEntity, taking the channel owner's id as the emergency user id.
 */
package app.model2

class ChannelEntityMapper {
    fun toChannelEntity(channel: Channel2): ChannelEntity =
        ChannelEntity(
            name = channel.name,
            isEmergency = channel.emergency,
            emergencyUserId = channel.ownerId,
        )
}
