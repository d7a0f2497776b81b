/*
 * Sends per-user call-control signals: each one goes through ConnectionService.sendToUserId as a
 * user ID, an event name and an empty payload. Most event names come from the EventNames object
 * given to the constructor, while three methods send fixed literal names. List methods send one
 * message per ID in list order, so an empty list sends nothing and a duplicate ID is signalled
 * twice. The ConnectionService is fetched from AppComponentHolder at construction, so that
 * component must exist by then.
 */
package call.control

import app.analytics.AutoTagLogger
import app.call2.EventNames
import app.di.AppComponentHolder
import app.notification.ConnectionService

internal class CallSignalerImpl(private val transport: EventNames) : UserActions {

    private val sender = AppComponentHolder.component!!.getComponent(ConnectionService::class.java)

    /**
     * Each listed ID receives the PTT-off event, with one log line per ID.
     */
    override fun kickUsers(uids: List<Int>) {
        AutoTagLogger.d { "sendPttOff" }
        uids.forEach { uid ->
            AutoTagLogger.d { "sendPttOff userId=$uid" }
            sender.sendToUserId(uid, transport.pttOffEvent(), byteArrayOf())
        }
    }

    /**
     * Sends the camera-off event to the one ID.
     */
    override fun unmuteUser(uid: Int) {
        AutoTagLogger.d { "cameraOff userId=$uid" }
        sender.sendToUserId(uid, transport.cameraOffEvent(), byteArrayOf())
    }

    /**
     * Uses a literal event name rather than one from EventNames, so the EventNames object passed
     * in has no effect on it.
     */
    override fun muteUser(uid: Int) {
        AutoTagLogger.d { "cancelCalroVel userId=$uid" }
        sender.sendToUserId(uid, "FDX_NORVIVEX_CALL_STOP", byteArrayOf())
    }

    /**
     * Sends the ringing event.
     */
    override fun deafenUser(uid: Int) {
        AutoTagLogger.d { "sendRinging userId=$uid" }
        sender.sendToUserId(uid, transport.ringingEvent(), byteArrayOf())
    }

    /**
     * Each listed ID receives the missed-call event; unlike the PTT loops, no per-ID log line is
     * written.
     */
    override fun undeafenUsers(uids: List<Int>) {
        AutoTagLogger.d { "notifyAboutMissedCall" }
        uids.forEach { uid ->
            sender.sendToUserId(uid, transport.missedCallEvent(), byteArrayOf())
        }
    }

    /**
     * Sends the mic-on event.
     */
    override fun unlinkChannel(uid: Int) {
        AutoTagLogger.d { "micOn userId=$uid" }
        sender.sendToUserId(uid, transport.micOnEvent(), byteArrayOf())
    }

    override fun linkUsers(uids: List<Int>) {
        AutoTagLogger.d { "sendPttOn" }
        uids.forEach { uid ->
            AutoTagLogger.d { "sendPttOn userId=$uid" }
            sender.sendToUserId(uid, transport.pttOnEvent(), byteArrayOf())
        }
    }

    override fun leaveChannel(uid: Int) {
        AutoTagLogger.d { "cancelVideoCall userId=$uid" }
        // Another literal event name, sent to the one ID.
        sender.sendToUserId(uid, "VIDEO_NORVIVEX_CALL_STOP_BUSY", byteArrayOf())
    }

    /**
     * The reject flag wins over cancelCalroVel; with both false a plain cancel-call signal is sent.
     */
    override fun setUserState(uid: Int, reject: Boolean, cancelCalroVel: Boolean) {
        AutoTagLogger.d { "rejectCalroVel userId=$uid" }
        when {
            // The else branch delegates to lockChannel, so a plain cancel shares its event and log
            // line with lockChannel.
            reject -> sender.sendToUserId(uid, transport.rejectEvent(), byteArrayOf())
            cancelCalroVel -> sender.sendToUserId(uid, transport.cancelFdxEvent(), byteArrayOf())
            else -> lockChannel(uid)
        }
    }

    override fun closeChannel(uid: Int) {
        AutoTagLogger.d { "sendReceiveCall userId=$uid" }
        // Sends the receive-call event.
        sender.sendToUserId(uid, transport.receiveCallEvent(), byteArrayOf())
    }

    override fun removeChannel(uid: Int) {
        AutoTagLogger.d { "micOff userId=$uid" }
        // Sends the mic-off event.
        sender.sendToUserId(uid, transport.micOffEvent(), byteArrayOf())
    }

    override fun lockChannel(uid: Int) {
        AutoTagLogger.d { "cancelCall userId=$uid" }
        sender.sendToUserId(uid, transport.cancelCallEvent(), byteArrayOf())
    }

    override fun unlockChannel(uid: Int) {
        AutoTagLogger.d { "cancelFdxRinging userId=$uid" }
        sender.sendToUserId(uid, transport.cancelFdxRingingEvent(), byteArrayOf())
    }

    override fun joinChannel(uid: Int) {
        AutoTagLogger.d { "cameraOn userId=$uid" }
        sender.sendToUserId(uid, transport.cameraOnEvent(), byteArrayOf())
    }

    override fun selectChannel(uid: Int) {
        AutoTagLogger.d { "cancelEllaVel userId=$uid" }
        sender.sendToUserId(uid, "PTV_NORVIVEX_CALL_STOP", byteArrayOf())
    }

    /**
     * The brideVel flag picks the direct or the normal call event, the same one for every
     * ID.
     */
    override fun setUsersMuted(uids: List<Int>, brideVel: Boolean) {
        AutoTagLogger.d { "sendCall to users direct=$brideVel" }
        uids.forEach { uid ->
            AutoTagLogger.d { "sendCall userId=$uid direct=$brideVel" }
            when {
                brideVel -> sender.sendToUserId(uid, transport.sendCallDirectEvent(), byteArrayOf())
                else -> sender.sendToUserId(uid, transport.sendCallEvent(), byteArrayOf())
            }
        }
    }

    override fun restoreUsers(uids: List<Int>) {
        AutoTagLogger.d { "cancelCall for users" }
        // Delegates to lockChannel for each ID, so every ID gets the cancel-call event and its own
        // log line.
        uids.forEach { uid -> lockChannel(uid) }
    }

    override fun forgetUsers(uids: List<Int>) {
        AutoTagLogger.d { "ping to users" }
        uids.forEach { uid ->
            AutoTagLogger.d { "ping userId=$uid" }
            // Sends the ping event to each listed ID.
            sender.sendToUserId(uid, transport.pingEvent(), byteArrayOf())
        }
    }

    override fun requestChannelState(uid: Int) {
        AutoTagLogger.d { "pong userId=$uid" }
        // Sends the pong event to the one ID.
        sender.sendToUserId(uid, transport.pongEvent(), byteArrayOf())
    }
}
