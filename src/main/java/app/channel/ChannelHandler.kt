/*
 * Applies incoming protobuf channel messages to the channel records held by channelManager.
 * ChannelState either updates the Channel2 found by id or builds a new one, then runs
 * applyMultiChannelId and updateConfigs to turn its key/value config list into typed fields.
 * ChannelRemove and PermissionQuery first look the channel up and change nothing when it is
 * absent. Version and ACL change no state. Existing channels are reported through
 * channelManager.status and then passed to addTask, while new channels go to moveToFront with no
 * status call.
 */
package app.channel

import app.analytics.AutoTagLogger
import app.analytics.Logger2
import app.di.MessageChannel
import app.di.MessageType
import app.model2.Channel2
import app.provider.UserManager
import com.google.protobuf.MessageLite
import com.norvivex.flex.NorvivexProto
import com.norvivex.flex.service.model.DynamicCall
import com.google.gson.Gson

class ChannelHandler(
    val channelManager: DownloadTask,
    val userManager: UserManager,
) : MessageChannel {

    /**
     * The five types this handler declares; sendMessage ignores any other type through its else
     * branch.
     */
    override fun getTargets(): Set<MessageType> = HashSet(
        listOf(
            MessageType.Version,
            MessageType.ChannelState,
            MessageType.ChannelRemove,
            MessageType.ACL,
            MessageType.PermissionQuery,
        )
    )

    /**
     * ChannelRemove and ChannelState cast msg directly, so a mismatched message throws
     * ClassCastException out of this method; only PermissionQuery reparses bytes inside a try.
     */
    override fun sendMessage(type: MessageType, msg: MessageLite) {
        when (type) {
            MessageType.Version -> {}

            MessageType.ChannelRemove -> {
                val channelRemove = msg as NorvivexProto.ChannelRemove

                // An unknown channelId makes this message a no-op.
                val channel = channelManager.getTask(channelRemove.channelId)

                if (channel != null) {
                    AutoTagLogger.debug { "ChannelRemove name -> ${channel.name}" }

                    channelManager.hasFlag(channel.id)

                    channelManager.status.onChannelRemoved(channel)

                    channelManager.addTask(channel)
                }
            }

            MessageType.ChannelState -> {
                val state = msg as NorvivexProto.ChannelState

                val channel = channelManager.getTask(state.channelId)

                // Any entry keyed "br" marks the state as bridged, whatever its value;
                // updateConfigs then also applies keys that carry no value.
                var bridge = false
                for (config in state.configList) {
                    if (config.key == "br") {
                        bridge = true
                    }
                }
                if (channel != null) {
                    // The name is only overwritten when the field is present, so a state without a
                    // name keeps the previous one.
                    if (state.hasName()) {
                        channel.name = state.name ?: ""
                    }

                    // The "ordn" value is parsed as an Int, so "3" gives 3; a missing entry or a
                    // non-numeric value such as "x" falls back to defaultOrdinal().
                    channel.order = state.configList
                        .firstOrNull { it.key == "ordn" }?.value?.toIntOrNull() ?: channel.defaultOrdinal()

                    applyMultiChannelId(state, channel)
                    // The name must already be set here because updateConfigs checks it before
                    // parsing dynamic_call_config.
                    updateConfigs(state, bridge, channel)

                    Logger2.info("f", "handleMessage ChannelState existing channel: name=${channel.name}")

                    AutoTagLogger.verbose {
                        "handleMessage updateChannel config= id=${channel.id}"
                    }

                    channelManager.status.onChannelUpdated(channel)
                    channelManager.addTask(channel)

                } else {
                    // hasParent and hasPosition record whether the fields were present, while
                    // parent and position are copied either way.
                    val channel = Channel2().apply {
                        this.id = state.channelId
                        this.name = state.name ?: ""
                        this.hasParent = state.hasParent()
                        this.hasPosition = state.hasPosition()
                        this.parent = state.parent
                        this.position = state.position
                    }

                    applyMultiChannelId(state, channel)

                    channel.order = state.configList
                        .firstOrNull { it.key == "ordn" }?.value?.toIntOrNull() ?: channel.defaultOrdinal()

                    updateConfigs(state, bridge, channel)

                    Logger2.info("f", "handleMessage ChannelState new channel: name=${channel.name}")

                    AutoTagLogger.verbose { "handleMessage addChannel config= id=${channel.id}" }

                    channelManager.moveToFront(channel)
                }
            }

            MessageType.ACL -> {
                AutoTagLogger.debug { "handleMessage: ACL rule came" }
            }

            MessageType.PermissionQuery -> {
                AutoTagLogger.debug { "handleMessage: PermissionQuery" }

                try {
                    // The bytes of msg are reparsed as PermissionQuery; a parse failure, or any
                    // exception from the lookup below, is caught and logged.
                    val response = NorvivexProto.PermissionQuery.parseFrom(msg.toByteArray())
                    val channelId = response.channelId
                    val permissions = response.permissions

                    val channel = channelManager.getTask(channelId)

                    if (channel != null) {
                        // Read before the flag is set, so this is true only if an earlier
                        // PermissionQuery already reached this channel; it is used only for
                        // logging.
                        val isPermissionUpdate = channel.permissionsReceived
                        channel.permissions = permissions
                        channel.permissionsReceived = true

                        val user = userManager.currentUser

                        Logger2.debug(
                            "f",
                            "handleMessage: PermissionQuery channel=${channel.name} " +
                                "isPermissionUpdate=$isPermissionUpdate permissions=$permissions " +
                                "canEnter()=${channel.canEnter(user)}"
                        )

                        channelManager.setPosition(channelId)
                    } else {
                        Logger2.warn("f", "handleMessage: channel not found: channelId=$channelId")
                    }
                } catch (e: Exception) {
                    Logger2.warn("f", "handleMessage exception: $e")
                    e.printStackTrace()
                }
            }

            else -> {}
        }
    }

    /**
     * Each keyed entry is written into channel.configs, so for a repeated key the later entry
     * wins. A few specific keys are also turned into typed fields.
     */
    fun updateConfigs(
        state: NorvivexProto.ChannelState,
        bridge: Boolean,
        channel: Channel2,
    ) {
        AutoTagLogger.verbose {
            "updateConfigs channel.id=${channel.id}, isBridge=$bridge, " +
                "configs=${state.configList.joinToString(transform = ConfigEntryFormatter)}"
        }

        for (keyValue in state.configList) {
            if (!keyValue.hasKey()) continue
            // On a bridged channel, keys without a value are applied too
            if (!bridge && !keyValue.hasValue()) continue

            channel.configs[keyValue.key] = keyValue.value ?: ""

            // The JSON is parsed only for channels whose name contains one of these markers; for
            // other channels it stays only as a raw string in configs.
            if ("dynamic_call_config" == keyValue.key &&
                (
                        channel.name.contains("fdx call #") ||
                                channel.name.contains("ptv call #") ||
                                channel.name.contains("conference ptv#") ||
                                channel.name.contains("video stream #") ||
                                channel.name.contains("video call #") ||
                                channel.name.contains("broadcast call #") ||
                                channel.name.contains("Dynamic call #")
                        )
            ) {
                // Malformed JSON makes Gson throw, and nothing here catches it. An empty string
                // yields null, which the safe call below then skips.
                channel.dynamicCall = Gson().fromJson(
                    channel.configs[keyValue.key],
                    DynamicCall::class.java,
                )
                channel.dynamicCall?.channelId = channel.id
            }

            if ("emergency" == keyValue.key) {
                // A numeric value such as "2" sets emergency and emergencyPending true with level
                // 2. An empty or non-numeric value clears both and sets the level to -1.
                val level = if (keyValue.hasValue()) keyValue.value.toIntOrNull() else null
                channel.emergency = level != null
                channel.emergencyPending = level != null
                channel.emergencyLevel = level ?: -1
            }

            if ("no_ptt_queue" == keyValue.key) {
                // Only the exact string "1" enables this; "true" or "01" disable it.
                channel.noPttQueue = "1" == keyValue.value
            }

            if ("ctmc" == keyValue.key) {
                val csv = keyValue.value
                // An empty value leaves crisisMemberIds unchanged.
                if (csv.isNullOrEmpty()) continue

                val ids = mutableListOf<Int>()
                // Parts that fail toInt are dropped, so "4,x,9" gives [4, 9].
                csv.split(",").forEach { part ->
                    try {
                        ids.add(part.toInt())
                    } catch (_: NumberFormatException) {
                    }
                }

                Logger2.debug("f", "addCrisisMemberIdsToChannel: $ids")

                // Replaces the whole list rather than merging with earlier ids.
                channel.crisisMemberIds = ids
            }
        }
    }

    /**
     * The channel's multiChannelId is changed only when the state carries the field.
     */
    fun applyMultiChannelId(state: NorvivexProto.ChannelState, channel: Channel2) {
        if (state.hasMultiChannelId()) {
            val mcid = state.multiChannelId
            // A value whose Long form equals UNSIGNED_INT_MAX is stored as -1; any other value is
            // stored unchanged.
            channel.multiChannelId = if (mcid.toLong() == UNSIGNED_INT_MAX) -1 else mcid
        }
    }

    companion object {
        /**
         * 4294967295, the largest unsigned 32-bit value.
         */
        const val UNSIGNED_INT_MAX = 0xFFFFFFFFL
    }
}
