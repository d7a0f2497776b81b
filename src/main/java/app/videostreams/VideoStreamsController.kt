/*
 * Runs the video-stream call flow between the UI and the server connection. startCall checks
 * connection, camera and recipients, asks the server for a temporary channel that carries the call
 * as JSON, and arms a ten-second timeout. The server's echo arrives in sendMessage, which moves
 * the creator into the channel, restricts access to the invited users and requests push-to-talk;
 * joining disposes the timeout, which is how isJoinActive tells that a creation has finished.
 * UserState and UserRemove messages can switch the player state to STOPPED and refresh the
 * participant list. Subjects carry both states, error message ids and the player channel list,
 * while updateNotifications keeps one ongoing notification per listed channel.
 */
package app.videostreams

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationCompat
import app.access.AccessScope
import app.analytics.AutoTagLogger
import app.call6.CallManager2
import app.channel.DownloadTask
import app.dialog.DialogManager
import app.di.MessageChannel
import app.di.MessageType
import app.di.AppComponentHolder
import app.diff2.DefaultSchedulers
import app.diff2.SchedulerProvider
import app.model2.Channel2
import app.model2.UserEntry
import app.provider.UserManager
import app.service.NotificationChannelCreator
import app.service.ServiceDependencies
import app.videostreams.VideoStreamKind.VN_CAPTURE
import app.videostreams.VideoStreamKind.VN_NO
import app.videostreams.VideoStreamKind.VN_PLAYER
import app.videostreams.VideoStreamState.IDLE
import app.videostreams.VideoStreamState.STARTED
import app.videostreams.VideoStreamState.STOPPED
import com.google.gson.Gson
import com.google.protobuf.MessageLite
import com.norvivex.flex.Dispatcher
import com.norvivex.flex.NorvivexProto
import com.norvivex.flex.features.video_streams.view.FinishScreenLogger
import com.norvivex.flex.features.video_streams.view.FinishScreenLoggerAlt
import com.norvivex.flex.features.video_streams.view.VideoStreamsCaptureFragment
import com.norvivex.flex.features.video_streams.view.VideoStreamsPlayerFragment
import com.norvivex.flex.novatek.R
import com.norvivex.flex.service.model.DynamicCall
import connection.ConnectionApi
import connection.ConnectionInfo
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.TimeUnit

/**
 * getTargets names the three message types that sendMessage acts on.
 */
class VideoStreamsController(
    val userRepository: UserManager,
    val callRepository: DownloadTask,
    val connectionManager: ConnectionApi,
    val serviceConfig: CallManager2,
    val jsonSerializer: Gson
) : MessageChannel {

    val disposables = CompositeDisposable()
    /**
     * Emits string resource ids for user-facing errors from startCall and the creation timeout; as
     * a PublishSubject it does not replay earlier errors to late subscribers.
     */
    val messageSubject = PublishSubject.create<Int>()
    /**
     * Capture-side state: startCall resets it to IDLE, stopCapture sets STOPPED, and sendMessage
     * reads it to decide on participant refreshes.
     */
    val stateSubject = BehaviorSubject.createDefault(IDLE)
    /**
     * Player-side state handed out by stateForChannel; stopPlayer and a departing call creator set
     * it to STOPPED.
     */
    val pendingStateSubject = BehaviorSubject.createDefault(IDLE)
    /**
     * Acts only as a trigger: each emission makes observeUsersInCall rebuild its list and the
     * value is ignored; the default gives subscribers a first list at once.
     */
    val userChangeSubject = BehaviorSubject.createDefault(true)
    /**
     * The stream channels this user plays (VN_PLAYER), as the last channel list had them.
     */
    val activeChannelsSubject = BehaviorSubject.createDefault(emptyList<Channel2>())
    /**
     * The pending creation timeout; while it is non-null and not disposed a channel request is
     * outstanding (see isJoinActive).
     */
    var subscription: Disposable? = null
    /**
     * Keyed by channel id; a key means updateNotifications has already handled that channel, so it
     * is not built again until purged.
     */
    val notificationsById = HashMap<Int, ServiceDependencies>()
    val schedulers: SchedulerProvider = DefaultSchedulers()

    override fun getTargets(): Set<MessageType> {
        return setOf(MessageType.ChannelState, MessageType.UserState, MessageType.UserRemove)
    }

    /**
     * Returns the shared pendingStateSubject, so a caller gets its latest value immediately;
     * before a join it is reset to IDLE so a STOPPED or STARTED left from an earlier channel is
     * not replayed.
     */
    fun stateForChannel(channelId: Int): Observable<VideoStreamState> {
        // Joins the requested channel when the user is currently in another one
        val channel = userRepository.currentUser.currentChannel ?: Channel2()
        if (channel.id != channelId) {
            pendingStateSubject.onNext(IDLE)
            joinSelfChannel(channelId)
        }
        return pendingStateSubject
    }

    /**
     * A channel is a stream only when its name starts with "video stream #" (case-insensitive), it
     * is active, allUsersMatch holds for the current access scope and it is not locked; then the
     * creator gets VN_CAPTURE and anyone else VN_PLAYER, otherwise VN_NO.
     */
    fun getCallType(channel: Channel2): VideoStreamKind {
        return if (channel.name.startsWith("video stream #", true)
            && channel.isActive()
            && channel.allUsersMatch(AccessScope.current(), userRepository::getUser)
            && !channel.isLocked(AccessScope.current())) {
            // A stream channel without call data counts as VN_PLAYER, since only a creatorId equal
            // to the current user's id yields VN_CAPTURE.
            val callCreator = channel.call
            if (callCreator != null && callCreator.creatorId == userRepository.currentUser.userId) {
                VN_CAPTURE
            } else {
                VN_PLAYER
            }
        } else {
            VN_NO
        }
    }

    /**
     * The checks run in order and stop at the first failure, each posting one message id: for
     * example, disconnected with zero cameras reports only the disconnected error.
     */
    fun startCall(toUsersIds: List<Int>?) {
        if (connectionManager.getConnectionState().state != ConnectionInfo.ConnectionState.Synchronised) {
            messageSubject.onNext(R.string.video_streams_call_start_disconnected_error)
            return
        }

        if (serviceConfig.config.cameraCount < 1) {
            messageSubject.onNext(R.string.video_streams_call_start_no_camera)
            return
        }

        // Null and an empty list both fail here; past this check toUsersIds is smart-cast to a
        // non-null list.
        if (toUsersIds.isNullOrEmpty()) {
            messageSubject.onNext(R.string.video_streams_call_start_no_users_error)
            return
        }

        AutoTagLogger.debug { "startCall: userIds: $toUsersIds" }
        // Capture state is reset even when a creation is already outstanding and nothing new is
        // sent.
        stateSubject.onNext(IDLE)
        // A live timeout means a channel request is in flight, so a repeated startCall sends
        // nothing more.
        if (!isJoinActive()) {
            AutoTagLogger.debug { "=> createCaptureChannel $toUsersIds" }
            val currentUserId = userRepository.currentUser.userId
            // When callRepository returns no channel, no request is sent, no timeout is armed and
            // no message is posted.
            val channel = callRepository.takeNext(true)
            if (channel != null) {
                // The id list puts the creator first: creator 7 inviting [3, 5] gives [7, 3, 5].
                // The name starts with "video stream #" so getCallType and the ChannelState
                // handler recognise the channel.
                val dynamicCall = DynamicCall(
                    listOf(currentUserId).plus(toUsersIds),
                    System.currentTimeMillis().toString(),
                    "video stream #${userRepository.currentUser.getName()}",
                    0,
                    channel.id,
                    currentUserId,
                    0,
                    true,
                    false
                )

                // The call travels as JSON under the key dynamic_call_config; the ChannelState
                // handler looks up that key and parses it back with the same Gson instance.
                val dynamicCallJson = jsonSerializer.toJson(dynamicCall)
                val configBuilder = NorvivexProto.KeyValue.newBuilder()
                    .setKey("dynamic_call_config").setValue(dynamicCallJson)
                val channelBuilder = NorvivexProto.ChannelState.newBuilder()
                // Parent and name come from the DynamicCall, and the temporary flag and config
                // entries are what the ChannelState handler requires before it accepts the echo.
                channelBuilder.setTemporary(true)
                channelBuilder.setParent(dynamicCall.parentChannelId)
                channelBuilder.setName(dynamicCall.channelName)
                channelBuilder.addConfig(configBuilder)
                channelBuilder.addConfig(NorvivexProto.KeyValue.newBuilder().setKey("no_ptt_queue").setValue("1"))
                // Reports an error when the call channel does not show up in time
                subscription = Observable.just(true)
                    .delay(10L, TimeUnit.SECONDS, schedulers.computation2())
                    .observeOn(schedulers.mainThread())
                    .subscribe({
                        // Disposing first turns isJoinActive false, so a late echo of the channel
                        // is ignored and a new startCall may send again.
                        subscription?.dispose()
                        messageSubject.onNext(R.string.video_streams_call_channel_error)
                    }, ErrorReporter)

                // The request goes out only after the timeout is armed, so isJoinActive is already
                // true when the server's reply reaches sendMessage.
                connectionManager.send(MessageType.ChannelState, channelBuilder)
            }
        }
    }

    /**
     * Moves the current user to channelId by sending its own UserState; disposing the timeout
     * first ends any pending creation, which the ChannelState handler relies on.
     */
    fun joinSelfChannel(channelId: Int) {
        subscription?.dispose()
        AutoTagLogger.debug { "joinSelfChannel: channelId: $channelId" }
        val currentUser = userRepository.currentUser
        val userStateBuilder = NorvivexProto.UserState.newBuilder()
        userStateBuilder.setSession(currentUser.level)
        userStateBuilder.setUserId(currentUser.userId)
        userStateBuilder.setChannelId(channelId)
        connectionManager.send(MessageType.UserState, userStateBuilder)
    }

    /** The stream channels, handed on on the main thread: the player's view model keeps them in its live data. */
    fun observeActiveChannels(): Observable<List<Channel2>> = activeChannelsSubject.observeOn(schedulers.mainThread())

    /**
     * Each userChangeSubject emission recomputes from current data: the call's users resolved
     * through getUser, kept only if they are in the current user's channel; no channel or no call
     * gives an empty list.
     */
    fun observeUsersInCall(): Observable<List<UserEntry>> {
        return userChangeSubject.flatMap {
            val users = userRepository.currentUser.currentChannel?.call?.users(userRepository::getUser)
                ?.filter { it.currentChannel == userRepository.currentUser.currentChannel } ?: emptyList()
            Observable.just(users)
        }
    }

    /**
     * Does nothing when the user is in no channel, not even the STOPPED emission.
     */
    fun stopCapture() {
        val currentChannel = userRepository.currentUser.currentChannel ?: return

        // Requires the component holder to be initialised, as the !! throws otherwise.
        val dialogManager = AppComponentHolder.component!!.getComponent(DialogManager::class.java)
        if (dialogManager.hasDialog(VideoStreamsCaptureFragment::class.java)) {
            dialogManager.removeDialog(VideoStreamsCaptureFragment::class.java)
        }
        val callManager = AppComponentHolder.component!!.getComponent(CallManager2::class.java)
        // Only a call manager in VideoStreams mode is closed, so other call kinds keep running.
        if (callManager.getCallType() == CallManager2.CallMode.VideoStreams) {
            callManager.close()
        }

        AutoTagLogger.debug(FinishScreenLogger)

        // Only the creator leaves; the type is read from the channel captured above, before the
        // move, and without a previous channel the id -1 is sent.
        if (getCallType(currentChannel) == VN_CAPTURE) {
            joinSelfChannel(userRepository.currentUser.previousChannel?.id ?: -1)
        }

        stateSubject.onNext(STOPPED)
    }

    /**
     * Viewer counterpart of stopCapture: removes the player dialog without checking for it, moves
     * back only from a VN_PLAYER channel and reports on pendingStateSubject instead of
     * stateSubject.
     */
    fun stopPlayer() {
        val currentChannel = userRepository.currentUser.currentChannel ?: return

        AppComponentHolder.component!!.getComponent(DialogManager::class.java)
            .removeDialog(VideoStreamsPlayerFragment::class.java)

        AutoTagLogger.debug(FinishScreenLoggerAlt)

        if (getCallType(currentChannel) == VN_PLAYER) {
            joinSelfChannel(userRepository.currentUser.previousChannel?.id ?: -1)
        }

        pendingStateSubject.onNext(STOPPED)
    }

    /**
     * Syncs notifications with the given list: publishes its VN_PLAYER subset, builds one
     * notification per unseen channel id, and cancels and forgets ids no longer listed. Example:
     * known {1, 2} and list [2, 3] builds 3 and cancels 1.
     */
    fun updateNotifications(context: Context, channels: List<Channel2>) {
        activeChannelsSubject.onNext(channels.filter { getCallType(it) == VN_PLAYER })
        channels.forEach { channel ->
            if (notificationsById[channel.id] == null) {
                // The holder captures the call type at this moment; it is sent later as the mode
                // extra.
                notificationsById[channel.id] = ServiceDependencies(context, channel.id, getCallType(channel))

                val notification = notificationsById[channel.id]
                if (notification != null) {
                    val callChannel = notification.lazyDownloadTask.value.getTask(notification.channelId)
                    val call = callChannel.call
                    // Without call data the lookup uses -1, and when getUser finds no user nothing
                    // is posted for this channel.
                    val user = notification.lazyUserManager.value.getUser(call?.creatorId ?: -1)

                    if (user != null) {
                        // The title is the creator's name followed by a localized suffix; tapping
                        // opens the login intent with the feature class, channel id and mode
                        // ordinal in a cleared task.
                        val notificationBuilder = NotificationCompat.Builder(notification.context, "norvivex")
                            .setSmallIcon(R.drawable.ic_action_video_streams_inactive)
                            .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                            .setOngoing(true)
                            .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                            .setContentTitle("${user.getName()} ${notification.context.resources.getString(R.string.video_streams_call_notification_title)}")
                            .setContentText(notification.context.resources.getString(R.string.video_streams_call_notification_text))
                            .setContentIntent(
                                PendingIntent.getActivity(
                                    notification.context,
                                    notification.requestCodeBase,
                                    notification.lazyEngine.value.createLoginIntent(notification.context)
                                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                        .putExtra("feature", VideoStreamsFeature::class.java.getCanonicalName())
                                        .putExtra("channelId", notification.channelId)
                                        .putExtra("mode", notification.channelMode.ordinal),
                                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.R) {
                                        // Android 12 and later require a mutability flag on every
                                        // PendingIntent, so FLAG_IMMUTABLE is added above Android
                                        // 11.
                                        PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                                    } else {
                                        PendingIntent.FLAG_UPDATE_CURRENT
                                    }
                                )
                            )

                        // The stop action uses requestCodeBase + 1 and adds stop=true; a distinct
                        // request code keeps FLAG_UPDATE_CURRENT from merging it with the content
                        // intent, which shares the same intent apart from extras.
                        notificationBuilder.addAction(
                            R.drawable.ic_notif_logout,
                            notification.context.resources.getString(R.string.features_remoteaudio_notification_stop),
                            PendingIntent.getActivity(
                                notification.context,
                                notification.requestCodeBase + 1,
                                notification.lazyEngine.value.createLoginIntent(notification.context)
                                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                    .putExtra("feature", VideoStreamsFeature::class.java.getCanonicalName())
                                    .putExtra("channelId", notification.channelId)
                                    .putExtra("mode", notification.channelMode.ordinal)
                                    .putExtra("stop", true),
                                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.R) {
                                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                                } else {
                                    PendingIntent.FLAG_UPDATE_CURRENT
                                }
                            )
                        )
                        // Android 8 and later drop notifications whose channel id names no
                        // registered channel.
                        notificationBuilder.setChannelId("norvivex")
                        Dispatcher.dispatch(NotificationChannelCreator(notification))
                        (notification.context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager?)
                            ?.notify(notification.requestCodeBase, notificationBuilder.build())
                        // Recording starts only once per channel, when its notification is first
                        // posted.
                        notification.lazyPhoneControl.value.startRecording()
                    }
                }
            }
        }

        // Ids known from earlier calls but absent from this list; an empty channels list purges
        // every entry.
        val purge = notificationsById.keys.filterNot { channels.map { channel -> channel.id }.contains(it) }

        // Each notification is cancelled with requestCodeBase, the id it was posted under, before
        // its entry is dropped.
        purge.forEach { channel ->
            (notificationsById[channel]?.context?.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager?)
                ?.cancel(notificationsById[channel]!!.requestCodeBase)
            notificationsById.remove(channel)
        }
    }

    /**
     * UserRemove and UserState watch for the call creator leaving and for participant changes,
     * ChannelState completes call creation, and other types are ignored.
     */
    override fun sendMessage(type: MessageType, msg: MessageLite) {
        when (type) {
            MessageType.UserRemove -> {
                // The cast throws ClassCastException if the payload does not match the message
                // type.
                msg as NorvivexProto.UserRemove
                // True only while the player state is STARTED and the removed user created the
                // current call; the player then switches to STOPPED.
                if (pendingStateSubject.value == STARTED && msg.let { pendingStateSubject.value == STARTED }
                        ?.takeIf {
                            msg.let { callRepository.getCurrent().call?.getCreatorId() == it.userId }
                        } != null) {
                    val userId = msg.userId
                    AutoTagLogger.debug(CreatorLeftLogger(userId))
                    pendingStateSubject.onNext(STOPPED)
                }
                // While either side is STARTED, removing a user on the call's userIdsToAdd list
                // refreshes the participant list; other users are ignored.
                if (pendingStateSubject.value == STARTED || stateSubject.value == STARTED) {
                    if (msg.let {
                            callRepository.getCurrent().call?.getUserIdsToAdd() ?: emptyList()
                        }.contains(msg.userId)) {
                        userChangeSubject.onNext(true)
                    }
                }
            }
            MessageType.UserState -> {
                msg as NorvivexProto.UserState
                // Unlike UserRemove, a creator's UserState stops the player only when it puts the
                // creator outside the current call's channel: moving from call channel 12 to 4
                // stops, an update still in 12 does not.
                if (pendingStateSubject.value == STARTED && msg.let { pendingStateSubject.value == STARTED }
                        ?.takeIf {
                            msg.let { callRepository.getCurrent().call?.getCreatorId() == it.userId } &&
                                    msg.let { callRepository.getCurrent().id != it.channelId }
                        } != null) {
                    val userId = msg.userId
                    AutoTagLogger.debug(CreatorLeftLogger(userId))
                    pendingStateSubject.onNext(STOPPED)
                }

                // Any state change of an invited user, including joining the call channel,
                // refreshes the participant list.
                if (pendingStateSubject.value == STARTED || stateSubject.value == STARTED) {
                    if (msg.let {
                            callRepository.getCurrent().call?.getUserIdsToAdd() ?: emptyList()
                        }.contains(msg.userId)) {
                        userChangeSubject.onNext(true)
                    }
                }
            }
            // Accepts only the echo of a startCall request: each takeIf drops the message when no
            // creation is pending, the temporary, name or config fields are absent, or no
            // dynamic_call_config entry has a value.
            MessageType.ChannelState -> {
                msg as NorvivexProto.ChannelState
                msg
                    .takeIf { isJoinActive() }
                    ?.takeIf { it.hasTemporary() && it.hasName() && it.configCount > 0 }
                    ?.takeIf { null != msg.configList.firstOrNull { it.hasKey() && it.key == "dynamic_call_config" && it.hasValue() } }
                    ?.let { state ->
                        val dynamicCall = jsonSerializer.fromJson(
                            state.configList.firstOrNull { it.hasKey() && it.key == "dynamic_call_config" && it.hasValue() }!!.value,
                            DynamicCall::class.java
                        )

                        // fromJson can yield null; the name and creator checks keep the user from
                        // joining a stream channel created by someone else.
                        if (dynamicCall != null && state.name.startsWith("video stream #", true) &&
                            dynamicCall.creatorId == userRepository.currentUser.userId
                        ) {
                            // Joining disposes the timeout, so isJoinActive turns false and later
                            // echoes of this channel skip the handler.
                            joinSelfChannel(msg.channelId)

                            // The ACL targets the channel id from the echo, with inherited rules
                            // off so only the entries added below apply.
                            val aclChanId = state.channelId
                            val aclData = dynamicCall.userIdsToAdd
                            AutoTagLogger.debug(AclRulesLogger(aclChanId, this, aclData))

                            // Only the creator and the invited users may enter the call channel
                            val aclBuilder = NorvivexProto.ACL.newBuilder()
                            aclBuilder.setChannelId(aclChanId)
                            aclBuilder.setInheritAcls(false)
                            // The deny for group all comes first, followed by grants of the same
                            // value to the creator and to each invited user.
                            aclBuilder.addAcls(NorvivexProto.ACL.ChanACL.newBuilder().setGroup("all").setDeny(4))
                            aclBuilder.addAcls(
                                NorvivexProto.ACL.ChanACL.newBuilder()
                                    .setUserId(userRepository.currentUser.userId).setGrant(4)
                            )
                            aclData.forEach { userId ->
                                aclBuilder.addAcls(NorvivexProto.ACL.ChanACL.newBuilder().setUserId(userId).setGrant(4))
                            }
                            connectionManager.send(MessageType.ACL, aclBuilder)

                            AutoTagLogger.debug(RecordChannelLogger(msg.channelId))

                            val pttBuilder = NorvivexProto.PttRequest.newBuilder()
                            pttBuilder.setStart(true)
                            // Sent last, after the join and the ACL requests, in that order on the
                            // connection.
                            connectionManager.send(MessageType.PttRequest, pttBuilder)
                        }
                    }
            }
            else -> {}
        }
    }

    /**
     * True only between startCall arming the timeout and either the timeout firing or
     * joinSelfChannel disposing it; a null subscription counts as false.
     */
    fun isJoinActive(): Boolean {
        return subscription?.isDisposed == false
    }
}
