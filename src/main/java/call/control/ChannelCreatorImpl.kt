/*
 * Creates a temporary channel under a parent picked from the DownloadTask component. The call
 * settings are wrapped in a DynamicCall, serialized to JSON with the injected Gson and attached as
 * a config entry on a ChannelState builder, which is then sent over the connection. Nothing is
 * returned, so a missing parent shows only as a logged error.
 */
package call.control

import app.analytics.AutoTagLogger
import app.channel.DownloadTask
import app.di.AppComponentHolder
import app.di.MessageType
import com.norvivex.flex.NorvivexProto.ChannelState
import com.norvivex.flex.NorvivexProto.KeyValue
import com.norvivex.flex.service.model.DynamicCall
import connection.ConnectionApi
import connection.ReconnectingConnectionManagerImpl
import com.google.gson.Gson

internal class ChannelCreatorImpl(private val dataStore: Gson) : ChannelCreator {

    /**
     * Both lookups use !!, which throws if the component holder is unset, yet channelDirectory is
     * still null-checked with ?. in createChannel.
     */
    private val connection: ConnectionApi = AppComponentHolder.component!!.getComponent(ReconnectingConnectionManagerImpl::class.java)
    private val channelDirectory = AppComponentHolder.component!!.getComponent(DownloadTask::class.java)

    override fun createChannel(
            name: String,
            channelType: Int,
            userIds: List<Int>,
            isHidden: Boolean,
            noPtt: Boolean)
    {
        // takeNext(true) supplies the parent channel; when it yields null, whether from the
        // component or from the call, nothing is sent.
        val parent = channelDirectory?.takeNext(true)
        if (parent == null) {
            AutoTagLogger.error { "createDynamicChannel failed" }
            return
        }
        AutoTagLogger.debug { "createDynamicChannel parentChannelId=${parent.id}" }
        // The second argument is the current epoch time in milliseconds as a decimal string, read
        // once when the channel is created.
        val dynamicChannelInfo = DynamicCall(
                userIds,
                System.currentTimeMillis().toString(),
                name,
            0,
                parent.id,
                channelType,
                positionGPS = false,
                noPtt = noPtt,
                isHidden = isHidden)
        val configData = KeyValue.newBuilder()
                .setKey("dynamic_call_config")
                .setValue(dataStore.toJson(dynamicChannelInfo))
        val channelBuilder = ChannelState.newBuilder()
        channelBuilder.temporary = true
        // Parent and name are read back from dynamicChannelInfo, so they equal parent.id and the
        // name argument.
        channelBuilder.parent = dynamicChannelInfo.parentChannelId
        channelBuilder.name = dynamicChannelInfo.channelName
        channelBuilder.addConfig(configData)
        // The no_ptt_queue entry with value "1" is added only when noPtt is true; otherwise the
        // key is left out rather than set to another value.
        if(dynamicChannelInfo.noPtt) {
            channelBuilder.addConfig(KeyValue
                .newBuilder()
                .setKey("no_ptt_queue")
                .setValue("1"))
        }
        connection.send(MessageType.ChannelState, channelBuilder)
    }

}
