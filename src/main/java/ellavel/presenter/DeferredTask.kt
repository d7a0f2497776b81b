/*
 * Runs one deferred call picked by an integer id. Id 0 calls updateVideoMute on a TTPtvActivity
 * and 1 calls applyAudioState on a RemoteVideoControlFragmentPlayer. Any other id makes a
 * LocalProtocol send a fixed sequence of setup messages between two connection-state
 * notifications. The target must have the type its id expects, otherwise the cast throws
 * ClassCastException.
 */
package ellavel.presenter

import app.analytics.Logger2
import com.britetia.csmlib.R
import com.norvivex.flex.NorvivexProto
import com.norvivex.flex.features.ptv_call.ui.view.TTPtvActivity
import com.norvivex.flex.features.remote_video_control.view.RemoteVideoControlFragmentPlayer
import com.norvivex.flex.service.connection.local.LocalProtocol

public class DeferredTask(private val target: Any, private val methodIdentifier: Int) :
    Runnable {
    override fun run() {
        when (methodIdentifier) {
            0 -> (target as TTPtvActivity).updateVideoMute()
            1 -> (target as RemoteVideoControlFragmentPlayer).applyAudioState()
            else -> {
                // The bare cast smart-casts target to LocalProtocol for the rest of this branch
                // and throws at once for any other type.
                target as LocalProtocol
                Logger2.debug("LocalProtocol", "=start sending connection state")

                // The host is notified of state 2 before any message is sent and of state 3 only
                // after the last send.
                target.connectionHost.notifyState(2, 0, target)
                target.send(
                    NorvivexProto.ServerRecord.newBuilder()
                        .setId(target.port)
                        .build()
                )
                // Channel 0 is named with the app_name string resource, read through the
                // protocol's context.
                target.send(
                    NorvivexProto.ChannelState.newBuilder()
                        .setChannelId(0)
                        .setName(target.context.getString(R.string.app_name))
                        .build()
                )
                target.send(
                    NorvivexProto.PermissionQuery.newBuilder()
                        .setChannelId(0)
                        .setPermissions(-1)
                        .build()
                )
                // The user record uses target.session as both user id and session, sits on channel
                // 0 and carries three key/value config entries, each set to "1".
                target.send(
                    NorvivexProto.UserState.newBuilder()
                        .setUserId(target.session)
                        .setSession(target.session)
                        .setChannelId(0)
                        .addConfig(
                            NorvivexProto.KeyValue.newBuilder()
                                .setKey("allow_u")
                                .setValue("1")
                        )
                        .addConfig(
                            NorvivexProto.KeyValue.newBuilder()
                                .setKey("sh_ls_ch")
                                .setValue("1")
                        )
                        .addConfig(
                            NorvivexProto.KeyValue.newBuilder()
                                .setKey("allow_mute")
                                .setValue("1")
                        )
                        .setName(target.name)
                        .build()
                )
                target.send(
                    NorvivexProto.ServerSync.newBuilder()
                        .setSession(target.session)
                        .build()
                )
                // Both messages are sent with no fields set.
                target.send(NorvivexProto.TAMessageList.newBuilder().build())
                target.send(NorvivexProto.PttUpdate.newBuilder().build())

                target.connectionHost.notifyState(3, 0, target)
            }
        }
    }
}
