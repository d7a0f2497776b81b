package norvivex.standin

import app.di.MessageType
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.norvivex.flex.NorvivexProto

/**
 * Stand-in for the server's emergency channel: while a user's emergency runs the server keeps a
 * temporary dynamic call channel the user created ("Dynamic call #<id>", its dynamic_call_config
 * naming the user as creator, config "emergency" = "1"), announced to every link as a
 * ChannelState, and moves the user into it (the client does not ask to join it); when the
 * emergency ends the channel is removed (ChannelRemove). The clients read the emergency's owner
 * from the channel's creator (IncomingEmergencyPresenter drops the user's emergency when the
 * channel goes).
 */
internal fun StandInServer.followEmergency(event: JsonObject, running: Boolean) {
    val owner = event.get("user_id").asInt
    if (running) openEmergencyChannel(owner, event.get("id").asInt) else closeEmergencyChannel(owner)
}

private fun StandInServer.openEmergencyChannel(userId: Int, emergencyId: Int) {
    synchronized(lock) {
        if (emergencyChannelOf(userId) != null) return
        val id = channels.lastKey() + 1
        val parent = users[userId]?.channel?.takeIf { channels.containsKey(it) } ?: channels.firstKey()
        StandInServer.ChannelRecord(StandInConfig.ChannelEntry(id, parent, "Dynamic call #$id")).also {
            it.temporary = true
            it.config["dynamic_call_config"] = JsonObject().apply {
                add("userIdsToAdd", JsonArray())
                addProperty("callId", "emergency-$emergencyId")
                addProperty("channelName", it.name)
                addProperty("channelId", id)
                addProperty("parentChannelId", parent)
                addProperty("creatorId", userId)
            }.toString()
            it.config["emergency"] = "1"
            channels[id] = it
            broadcast(MessageType.ChannelState, it.state())
            clientOfUser(userId)?.let { link -> link.move(link, id) }
        }
    }
}

/** Removes the user's emergency channel, if one is open. */
private fun StandInServer.closeEmergencyChannel(userId: Int) {
    synchronized(lock) {
        val id = emergencyChannelOf(userId) ?: return
        channels.remove(id)
        floors.remove(id)
        broadcast(MessageType.ChannelRemove, NorvivexProto.ChannelRemove.newBuilder().setChannelId(id).build())
    }
}

private fun StandInServer.emergencyChannelOf(userId: Int): Int? = channels.values.firstOrNull {
    it.config.containsKey("emergency") &&
        it.config["dynamic_call_config"]?.let { json -> JsonParser.parseString(json).asJsonObject.get("creatorId")?.asInt } == userId
}?.id
