package com.norvivex.flex.features.remote_video_control

import android.content.Context
import android.os.Bundle
import android.view.View
import app.analytics.Logger2
import app.call6.CallManager2
import app.call6.MuxerEventListener
import app.di.MessageChannel
import app.di.MessageType
import app.dialog.DialogManager
import app.model2.UserEntry
import app.model2.isRvsEnabled
import app.notification.ConnectionService
import app.provider.UserListener
import app.provider.UserManager
import com.google.protobuf.MessageLite
import com.norvivex.flex.NorvivexProto
import com.norvivex.flex.SettingsStore
import com.norvivex.flex.features.remote_video_control.view.RemoteVideoControlFragmentCapture
import com.norvivex.flex.features.remote_video_control.view.RemoteVideoControlFragmentPlayer
import io.reactivex.disposables.CompositeDisposable

/**
 * Remote video control between two users. One user asks another (one whose server config allows
 * remote video sharing, "rvs") to show his back or front camera; the asked user answers in
 * [RemoteVideoIncomingAcceptDialog] (or at once when he always accepts), then his camera is
 * captured in CallManager2's RemoteVideo mode (RemoteVideoControlFragmentCapture) and the asking
 * user plays it (RemoteVideoControlFragmentPlayer). Requests, answers and the stop travel as user
 * notifications (remote_video_control_*) through the connection service; this controller is the
 * feature's message channel for them.
 */
internal class RemoteVideoControlController(val context: Context) : MessageChannel {

    /** The camera the asked user shows. */
    enum class CameraFacing { FRONT, BACK }

    /** What this side does in the running remote video: nothing, sends its camera, or plays. */
    enum class RemoteVideoMode { NONE, CAPTURE, PLAYER }

    private val userManagerLazy = lazy(UserManagerLookup)
    private val connectionServiceLazy = lazy(ConnectionServiceLookup)
    private val dialogManagerLazy = lazy(DialogManagerLookup)

    /** The call session whose state changes close the remote video screens. */
    val callSession = lazy(CallSessionLookup)

    val userManager: UserManager get() = userManagerLazy.value
    val connectionService: ConnectionService get() = connectionServiceLazy.value
    val dialogManager: DialogManager get() = dialogManagerLazy.value

    val disposables = CompositeDisposable()

    /** Users whose camera may be asked for, by user id. */
    private val users = HashMap<Int, UserEntry>()

    /** The other user of the current request, asked or asking. */
    var requestedUser: UserEntry? = null

    /** The user whose request this side accepted (this side sends its camera). */
    var acceptedUser: UserEntry? = null

    /** The user of the running remote video. */
    var activeUser: UserEntry? = null

    /** The camera of the current request; null before the first one. */
    var cameraFacing: CameraFacing? = null

    var remoteVideoMode = RemoteVideoMode.NONE

    /** The player view showing the active user's video, while the player screen is open. */
    var videoView: View? = null

    /** The incoming request that waits for the user's answer. */
    private var pendingRequest: NorvivexProto.Notification? = null

    /** Registered with AppComponentHolder: keeps [users] and the capture screen up to date. */
    val observer = Observer()

    inner class Observer : UserListener, MuxerEventListener {
        override fun onCurrentUserUpdate() {}

        override fun onListUpdated() {
            if (isActive) {
                for (user in userManager.users) {
                    addUser(user)
                }
            }
        }

        override fun onUserAdd(user: UserEntry) {
            if (isActive) addUser(user)
        }

        override fun onUserRemove(user: UserEntry) {
            users.remove(user.userId)
        }

        override fun onUserUpdate(user: UserEntry) {
            if (isActive) addUser(user)
            // A user who went offline ends his remote video.
            if (!user.isOnline && activeUser == user) {
                stopRemoteVideo(user)
            }
        }

        override fun onStateChanged(callMode: CallManager2.CallMode, callState: CallManager2.CallState) {
            if (callMode == CallManager2.CallMode.RemoteVideo || callState == CallManager2.CallState.Closed) {
                RemoteVideoControlFragmentCapture.onStateChanged(callMode, callState)
            }
        }
    }

    /** Whether the current user may ask other users for their camera (server config "rvl"). */
    val isActive: Boolean
        get() = userManager.currentUser.getBooleanConfig("rvl")

    /** Remembers the user as one whose camera may be asked for when his config allows it. */
    fun addUser(user: UserEntry) {
        if (user.isRvsEnabled && user.userId != userManager.currentUser.userId) {
            users[user.userId] = user
        } else {
            users.remove(user.userId)
        }
    }

    /** Drops what a previous login left and waits for requests. */
    fun setup() {
        requestedUser = null
        acceptedUser = null
        activeUser = null
        pendingRequest = null
        remoteVideoMode = RemoteVideoMode.NONE
    }

    fun isUserRequested(userId: Int): Boolean = users.containsKey(userId)

    fun isActiveUser(userId: Int): Boolean = activeUser?.userId == userId

    /**
     * Asks the user for the given camera (start) or ends his running remote video (not start).
     */
    fun requestVideo(userId: Int, facing: CameraFacing, start: Boolean) {
        val user = userManager.getUser(userId) ?: return
        if (!start) {
            if (activeUser == user) {
                connectionService.sendWithData(user, "remote_video_control_stopped", ByteArray(0))
            }
            stopRemoteVideo(user)
            return
        }
        Logger2.debug("RemoteVideoCM", "requestVideo user=$userId camera=$facing")
        requestedUser = user
        cameraFacing = facing
        connectionService.sendWithConfig(
            user,
            "remote_video_control_request",
            hashMapOf(CAMERA_KEY to facing.name)
        )
    }

    override fun getTargets(): Set<MessageType> = setOf(MessageType.Notification)

    override fun sendMessage(type: MessageType, message: MessageLite) {
        val notification = message as? NorvivexProto.Notification ?: return
        // The server echoes this side's own notifications back to it (as ConnectionService skips them).
        if (!notification.type.startsWith("remote_video_control_") || notification.actor == userManager.currentUser.userId) return
        val userRemote = userManager.getUser(notification.actor) ?: return
        Logger2.debug("RemoteVideoCM", "handleMessage Notification=${notification.type} userRemote=${userRemote.userId}")
        when (notification.type) {
            "remote_video_control_request" -> checkIncomingRequest(notification, userRemote)
            "remote_video_control_accepted" -> {
                if (requestedUser == userRemote) {
                    activateVideoPlayer(userRemote)
                }
            }
            "remote_video_control_rejected" -> {
                if (requestedUser == userRemote) {
                    requestedUser = null
                }
            }
            "remote_video_control_stopped" -> stopRemoteVideo(userRemote)
        }
    }

    /**
     * A request from another user: answered at once when the user always accepts remote video,
     * otherwise held until the accept dialog answers it.
     */
    private fun checkIncomingRequest(notification: NorvivexProto.Notification, userRemote: UserEntry) {
        requestedUser = userRemote
        val camera = notification.configList.firstOrNull { it.key == CAMERA_KEY }?.value
        cameraFacing = if (camera == CameraFacing.FRONT.name) CameraFacing.FRONT else CameraFacing.BACK
        val alwaysAccept = SettingsStore(context).getPreferences(context)
            .getBoolean("remote_control_video2_accept_always", false)
        if (alwaysAccept) {
            IncomingRequestReply(notification, userRemote, this).invoke(true)
            return
        }
        pendingRequest = notification
        val extras = Bundle()
        extras.putInt(RemoteVideoIncomingAcceptDialog.EXTRA_USER_ID, userRemote.userId)
        extras.putString(RemoteVideoIncomingAcceptDialog.EXTRA_USER_NAME, userRemote.name)
        dialogManager.addDialog(RemoteVideoIncomingAcceptDialog::class.java, extras)
    }

    /**
     * Answers the waiting request, from the accept dialog or the API (sessionId: the asking user's
     * id, 0 for the waiting request's user). background: the answer came without the dialog.
     */
    fun respond(sessionId: Int, background: Boolean, answer: RemoteVideoIncomingAcceptDialog.Answer) {
        val notification = pendingRequest ?: return
        val userRemote = userManager.getUser(notification.actor) ?: return
        if (sessionId != 0 && sessionId != userRemote.userId) return
        Logger2.debug("RemoteVideoCM", "respond user=${userRemote.userId} background=$background answer=$answer")
        pendingRequest = null
        // The reply first: an accept opens the capture screen over this dialog, so closing the
        // dialog then leaves the dialog screen open.
        IncomingRequestReply(notification, userRemote, this).invoke(answer == RemoteVideoIncomingAcceptDialog.Answer.ACCEPT)
        dialogManager.removeDialog(RemoteVideoIncomingAcceptDialog::class.java)
    }

    /**
     * Starts the remote video with the user: this side captures when it accepted his request,
     * otherwise it plays his camera.
     */
    fun activateVideoPlayer(user: UserEntry) {
        activeUser = user
        remoteVideoMode = if (acceptedUser == user) RemoteVideoMode.CAPTURE else RemoteVideoMode.PLAYER
        Logger2.debug("RemoteVideoCM", ActivationLogMessage(this).invoke())
        val extras = Bundle()
        extras.putInt(RemoteVideoIncomingAcceptDialog.EXTRA_USER_ID, user.userId)
        if (remoteVideoMode == RemoteVideoMode.CAPTURE) {
            extras.putBoolean(EXTRA_FRONT_CAMERA, cameraFacing == CameraFacing.FRONT)
            dialogManager.addDialog(RemoteVideoControlFragmentCapture::class.java, extras)
        } else {
            dialogManager.addDialog(RemoteVideoControlFragmentPlayer::class.java, extras)
        }
    }

    /** Ends the remote video or request with the user and closes its screens. */
    fun stopRemoteVideo(user: UserEntry) {
        if (activeUser != user && requestedUser != user) return
        Logger2.debug("RemoteVideoCM", "stopRemoteVideo user=${user.userId} mode=$remoteVideoMode")
        if (pendingRequest?.actor == user.userId) {
            pendingRequest = null
            dialogManager.removeDialog(RemoteVideoIncomingAcceptDialog::class.java)
        }
        when (remoteVideoMode) {
            RemoteVideoMode.CAPTURE -> RemoteVideoControlFragmentCapture.close()
            RemoteVideoMode.PLAYER -> RemoteVideoControlFragmentPlayer.close()
            RemoteVideoMode.NONE -> {}
        }
        activeUser = null
        requestedUser = null
        acceptedUser = null
        remoteVideoMode = RemoteVideoMode.NONE
    }

    /** The player screen attaches (enabled) or detaches its view for the user's video. */
    fun setVideoUser(userId: Int, view: View?, enabled: Boolean) {
        Logger2.debug("RemoteVideoCM", "setVideoUser user=$userId enabled=$enabled")
        videoView = if (enabled) view else null
    }

    companion object {
        /** Notification config key of the requested camera (a [CameraFacing] name). */
        const val CAMERA_KEY = "camera"

        /** Capture screen argument: the front camera is asked for. */
        const val EXTRA_FRONT_CAMERA = "remote_video.front_camera"
    }
}
