package channel

/**
 * A zone as the server config key "zones" lists it (a JSON list read with Gson): a named group of
 * channels the channel list can be narrowed to.
 */
data class ChannelItem(
    val id: Int = 0,
    val name: String = "",
    val channelIds: List<Int> = emptyList()
)
