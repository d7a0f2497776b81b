/*
 * Processes one group message from another session, as a Runnable that reads and updates the
 * shared maps of its LocalProtocol. A registration message keeps the sender's idle-timeout task
 * alive, or signals a logout straight to `onTimeout`. It also records the offset between the
 * sender's clock and ours. Any later message from that session has its timestamp shifted by this
 * offset before it reaches the PTT arbiter. Registration messages also announce the sender as a
 * user, giving it a unique display name and its mute state.
 */
package com.norvivex.flex.service.connection.local

import app.analytics.Logger2.debug
import app.analytics.Logger2.info
import app.analytics.Logger2.verbose
import com.britetia.csmlib.R
import com.norvivex.flex.NorvivexProto
import java.net.InetAddress
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.Date
import com.google.android.datatransport.runtime.scheduling.jobscheduling.TimeProvider

class GroupMessageHandler(owner: LocalProtocol, message: Local.Header, from: InetAddress) : Runnable {
    val owner: LocalProtocol
    val message: Local.Header
    val from: InetAddress

    init {
        this.owner = owner
        this.message = message
        this.from = from
    }

    override fun run() {
        // Our own multicast messages come back to us, and they are dropped here before any state
        // is touched.
        if (message.session == owner.session) {
            info(TAG, "<=groupMessage. " + "message session same as ours")
            return
        }
        debug(TAG, "=>groupMessage. " + "received group message: " + message)
        if (message.messageCase === Local.Header.MessageCase.REG) {
            if (message.reg.status === Local.Registration.Status.Logout) {
                // A logout takes the same path as an expired idle timer, so the user is removed
                // and any PTT grant it held is released.
                owner.onTimeout(message.session, Date().time)
                return
            }
            var task = owner.sessionExpiries[message.session]
            if (task == null) {
                // Sessions get one idle task each, created on their first registration and reused
                // after that.
                task = IdleTimeoutTask(message.session, owner)
                owner.sessionExpiries.put(message.session, task)
            }
            task.lastTime = TimeProvider.now()
            // The offset is the sender's clock minus ours, plus 250 ms. For example, sender
            // timestamp 10000 with local time 9000 stores 1250.
            val lastTime = message.timestamp - Date().time + 250L
            owner.lastTimestamps.put(message.session, lastTime)
            owner.handler?.removeCallbacks(task)
            // Removing the callback before posting again makes each registration push the expiry
            // back to 15 s from now, rather than stacking timers.
            owner.handler?.postDelayed(task, 15000)
        }
        val lastTime = owner.lastTimestamps[message.session]
        // A session that has never sent a registration has no stored offset, so its PTT messages
        // are ignored until it registers.
        if (lastTime == null) {
            verbose(TAG, "<=groupMessage. mDtime.get(msg.getSession()) does not exist")
            return
        }

        // Converts the sender's timestamp to local time. With the offset of 1250 above, a
        // timestamp of 10500 becomes 9250.
        val ts = message.timestamp - lastTime
        when (message.messageCase) {
            Local.Header.MessageCase.PTT -> {
                val ptt = message.ptt
                // Only a Request function counts as asking for the floor; every other function is
                // passed as a release.
                val grantedSession = owner.pttArbiter.update(message.session, ts, ptt.function === Local.Ptt.Function.Request)
                debug(TAG, "=groupMessagePTT " +
                        "current session=" + owner.session +
                        ", ts=" + ts +
                        " granted session is " + grantedSession +
                        " dts=" + lastTime
                )
                owner.updatePtt(grantedSession)
            }
            Local.Header.MessageCase.REG -> {
                var user = owner.userManager.getUser(message.session)
                // Sends the channel 0 state and a permission query with all bits set (-0x1)
                // whenever the sender is unknown or has no channel.
                if (user?.channel == null) {
                    val channelState = NorvivexProto.ChannelState.newBuilder()
                        .setChannelId(0)
                        .setName(owner.context.getString(R.string.app_name))
                        .build()
                    owner.send(channelState)
                    val permissionQuery: NorvivexProto.PermissionQuery = NorvivexProto.PermissionQuery.newBuilder()
                        .setChannelId(0)
                        .setPermissions(-0x1)
                        .build()
                    owner.send(permissionQuery)
                }
                if (user == null || !user.online) {
                    val same = owner.userManager.users.stream().filter { u -> u.online && u.name == message.reg.name }.findFirst().orElse(null)
                    // When an online user already has this name, the session rendered by
                    // `toIPAddress` is appended to keep the names distinct.
                    val name = if (same == null) message.reg.name else message.reg.name + " " + toIPAddress(message.session)
                    // check if user is marked as mute
                    val muted = owner.muteUsers.stream().filter { id: Long -> message.session == id.toInt() }.findFirst().orElse(null)
                    val userState = NorvivexProto.UserState.newBuilder()
                        .setUserId(message.session)
                        .setSession(message.session)
                        .setChannelId(0)
                        .setName(name)
                        .setMute(muted != null)
                        .build()
                    owner.send(userState)
                }
            }

            else -> {}
        }
    }

    // formats a session id as a little-endian IPv4 address, falling back to the plain number
    private fun toIPAddress(session: Int): String {
        return try {
            InetAddress.getByAddress(ByteBuffer.allocate(4)
                .order(ByteOrder.LITTLE_ENDIAN).putInt(session).array()).hostAddress
                ?: session.toString()
        } catch (e: Exception) {
            session.toString()
        }
    }

    companion object {
        private const val TAG = "LocalProtocol"
    }
}
