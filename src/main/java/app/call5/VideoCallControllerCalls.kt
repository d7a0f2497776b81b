package app.call5

import app.ambient.VideoCallMissedType
import app.call6.CallManager2
import app.di.AppComponentHolder
import app.model2.Channel2
import app.model2.UserEntry
import app.notification.ConnectionService
import app.provider.UserManager
import connection.ConnectionApi

/** A locked channel: its holder keeps it, so the video call moves no user out of it. */
internal val Channel2.isReadOnly: Boolean
    get() = locked

/**
 * Tells the peer [to] that this client's camera went on or off (the VIDEO_NORVIVEX_CALL_CAMERA_ON /
 * _OFF notice the controller reads on the other side), from the open session's config.
 */
internal fun ConnectionApi.sendCallMyVideoToggled(from: Int, to: Int) {
    val videoOn = AppComponentHolder.getModule(CallManager2::class.java)?.config?.videoEnabled == true
    AppComponentHolder.getModule(ConnectionService::class.java)
        ?.sendToUserId(to, if (videoOn) "VIDEO_NORVIVEX_CALL_CAMERA_ON" else "VIDEO_NORVIVEX_CALL_CAMERA_OFF", ByteArray(0))
}

/**
 * Tells the peer [to] that this client's microphone went on or off (VIDEO_NORVIVEX_CALL_MIC_ON /
 * _OFF), from the open session's config.
 */
internal fun ConnectionApi.sendCallMyAudioToggled(from: Int, to: Int) {
    val micOn = AppComponentHolder.getModule(CallManager2::class.java)?.config?.micMuted != true
    AppComponentHolder.getModule(ConnectionService::class.java)
        ?.sendToUserId(to, if (micOn) "VIDEO_NORVIVEX_CALL_MIC_ON" else "VIDEO_NORVIVEX_CALL_MIC_OFF", ByteArray(0))
}

/**
 * The call with [user] ended unanswered: the action journal records a missed video call from
 * [user] for the signed-in user (as SessionForwarder does).
 */
internal fun app.ambient.CallEvent.PeerUser(user: UserEntry) {
    val currentUser = AppComponentHolder.component!!.getComponent(UserManager::class.java).currentUser
    journalPresenter?.registerUserAction(VideoCallMissedType(), currentUser, user)
}

/** The connection service the call notices go through, as the call's handlers name it. */
internal fun VideoCallController.getCallRepository(): ConnectionService? =
    AppComponentHolder.getModule(ConnectionService::class.java)

/** [getCallRepository] of [controller], in the static form some of the call's handlers use. */
internal fun VideoCallController.UnreadFetcher.getCallRepository(controller: VideoCallController): ConnectionService? =
    controller.getCallRepository()

/** A call notice of [type] to [user] ([ConnectionService.sendWithData]). */
internal fun ConnectionService.sendMessage(user: UserEntry, type: String, data: ByteArray) = sendWithData(user, type, data)

/** A call notice of [type] to [user] ([ConnectionService.sendWithData]). */
internal fun ConnectionService.sendCommand(user: UserEntry, type: String, data: ByteArray) = sendWithData(user, type, data)

/** Ends the call's session ([CallSessionApi.finishSession]), as the stop handlers name it. */
internal fun call.session.CallSessionApi.resetState() = finishSession()

/** The link's current state ([ConnectionApi.getConnectionState]), as the call timeout reads it. */
internal val ConnectionApi.officialConnectionInfo: connection.ConnectionInfo
    get() = connectionState

/** The journal presenter that records the missed call ([app.ambient.CallEvent.journalPresenter]). */
internal val app.ambient.CallEvent.actionRecorder: app.ambient.UserActionJournalPresenter?
    get() = journalPresenter

/** The server link ([VideoCallController.callService]), as the call's ping reads it. */
internal fun VideoCallController.getCallService(): ConnectionApi = callService
