/*
 * Routes communication preset types to feature controllers so a set of receivers can be called,
 * broadcast to, streamed to, or sent a mass message. It also stores new preset shortcuts and
 * tracks ad hoc channel presence through shared BehaviorSubjects. getUserFilter picks a permission
 * predicate for each type, and filterUsers applies it first to the current user and then to
 * visible users matched by id or by channel. postAlert, isDuplicate, canShowAlert and
 * cancelAlertAsync all rely on these two. scheduleAlertAsync and scheduleAlert share the host's
 * subscribers map under the same sorted-id key: the async call creates or reuses an entry, and
 * scheduleAlert removes it.
 */
package app.alert

import android.content.Context
import android.content.Intent
import app.adhoc.AdhocCallFeature
import app.adhoc.SubscribeAdhocLogger
import app.adhoc.UnsubscribeAdhocLogger
import app.analytics.AutoTagLogger
import app.call.BrideVelFeature
import app.channel.DownloadTask
import app.channel2.BroadcastCallComponent
import app.chat2.ChatFeature
import app.context.FeatureController
import app.context.NavScreen
import app.call.log.FeatureContract
import app.dorretix.DorreTixController
import app.model2.UserEntry
import app.model2.isAbcallEnabled
import app.model2.isAcptvEnabled
import app.model2.isBrideVelAllowed
import app.model2.isBrideVelPermitted
import app.model2.isMsgAllowed
import app.model2.isPtvEnabled
import app.model2.isPtvnEnabled
import app.provider.UserManager
import app.videostreams.VideoStreamsFeature
import com.norvivex.flex.features.chat.presentation.multi_send_message.MultiSendMessageActivity
import com.norvivex.flex.features.communication_preset_shortcut.presentation.shortcut_creator.SelectReceiversActivity
import config.RemoteConfigSync
import calrovel.CalroVelFeature
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import shortcut.PresetShortcut

class CommunicationActionsImpl(
    private val presetStore: AlertStore,
    private val userRepository: UserManager,
    private val channelRepository: DownloadTask,
    private val broadcastCallProvider: FeatureController<BroadcastCallComponent>,
    private val channelsProvider: FeatureController<CalroVelFeature>,
    private val contactsProvider: FeatureController<BrideVelFeature>,
    private val videoCallProvider: FeatureController<out NavScreen>,
    private val videoMessageProvider: FeatureController<out NavScreen>,
    private val videoStreamsProvider: FeatureController<VideoStreamsFeature>,
    private val chatProvider: FeatureController<ChatFeature>,
    private val presetsProvider: FeatureController<AdhocCallFeature>,
    private val callStateHolder: RemoteConfigSync
) : AlertService {
    override fun isExpired(timestamp: Long): Boolean = presetStore.isExpired(timestamp)

    override fun scheduleAlert(
        type: CommunicationPresetType,
        userIds: List<Int>,
        channelIds: List<Int>,
        presetName: String
    ) {
        when (type) {
            CommunicationPresetType.Route,
            CommunicationPresetType.Adhoc -> presetsProvider.useFeature {
                // Key is the current user plus the receivers, sorted
                val dynamicChannelName = mutableListOf(it.host.userManager.currentUser.userId).apply {
                    addAll(userIds)
                }.sorted().toString()

                // The key must be built exactly as in scheduleAlertAsync, or the entry it created
                // stays in the map.
                it.host.subscribers.remove(dynamicChannelName)
                AutoTagLogger.debug(UnsubscribeAdhocLogger(dynamicChannelName))
            }
            else -> {}
        }
    }

    override fun scheduleAlertAsync(
        type: CommunicationPresetType,
        userIds: List<Int>,
        channelIds: List<Int>,
        presetName: String
    ): Observable<Boolean> {
        // Only Route and Adhoc are handled; every other type yields an Observable that fails with
        // IllegalArgumentException.
        return when (type) {
            CommunicationPresetType.Route,
            CommunicationPresetType.Adhoc -> presetsProvider
                .observeFeatures()
                ?.switchMap {
                    // Example: current user 7 and userIds [9, 3] give [7, 9, 3], sorted to [3, 7,
                    // 9], so the key is the string "[3, 7, 9]". Duplicate ids are kept in the key.
                    val dynamicChannelName = mutableListOf(it.host.userManager.currentUser.userId).apply {
                        addAll(userIds)
                    }.sorted().toString()

                    // Reusing an existing subject lets every observer of the same receiver set
                    // share one stream; a new one starts at false.
                    val subject = it.host.subscribers[dynamicChannelName] ?: BehaviorSubject.createDefault(false)

                    if(it.host.subscribers[dynamicChannelName] == null) {
                        it.host.subscribers[dynamicChannelName] = subject
                    }

                    AutoTagLogger.debug(SubscribeAdhocLogger(dynamicChannelName))

                    val dynamicCall = it.host.findDynamicCall(userIds)
                    val user = it.host.userManager.currentUser
                    // True only when a dynamic call exists for these users and the current user's
                    // channel id equals that call's channelId; a null channel gives false.
                    val present = dynamicCall != null && user.channel?.id == dynamicCall.channelId

                    // The fresh value goes into the shared subject, so earlier observers of the
                    // same key also receive it.
                    subject.onNext(present)

                    subject
                } ?: Observable.just(false)
            else -> Observable.error(IllegalArgumentException())
        }
    }

    /**
     * Re-evaluates, on each current-user emission, the same predicate that canShowAlert applies
     * once to a snapshot.
     */
    override fun cancelAlertAsync(type: CommunicationPresetType): Observable<Boolean> =
        userRepository
            .observeCurrentUser()
            .map { getUserFilter(type)(it) }

    override fun showAlert(
        withUserDefinedName: Boolean,
        customTitle: String,
        ownerUserUuid: String,
        pos: Int,
        type: CommunicationPresetType,
        userIds: List<Int>,
        channelIds: List<Int>
    ) {
        // A null id marks a shortcut that is not yet stored; the receiver lists are saved as
        // given, without filtering.
        val preset = PresetShortcut(
            id = null,
            position = pos,
            customTitle = customTitle,
            useCustomTitle = withUserDefinedName,
            type = type,
            ownerUserUuid = ownerUserUuid,
            userIds = userIds,
            channelIds = channelIds
        )
        presetStore.insert(preset)

        callStateHolder.sync()
    }

    override fun dismissAlert(context: Context, type: CommunicationPresetType, position: Int) {
        // The log text names a creator screen because this method opens SelectReceiversActivity
        // rather than dismissing anything.
        AutoTagLogger.debug { "showCallsPresetCreatorScreen: type=$type".toString() }
        val intent = Intent(context, SelectReceiversActivity::class.java)
        // The type and the target position travel as intent extras under these keys.
        intent.putExtra("communicationType", type)
        intent.putExtra("positionToCreate", position)
        context.startActivity(intent)
    }

    /**
     * Because && binds tighter than ||, both alternatives require the same type. The preset
     * matches either on the title flag and text, or on identical receiver lists. List equality is
     * order-sensitive, so [1, 2] and [2, 1] count as different.
     */
    override fun shouldAlert(
        type: CommunicationPresetType,
        userIds: List<Int>,
        channelIds: List<Int>,
        withUserDefinedName: Boolean,
        customTitle: String
    ) = presetStore
        .getAll()
        .any { it.type == type && it.useCustomTitle == withUserDefinedName && it.customTitle == customTitle
            || it.type == type && it.userIds == userIds && it.channelIds == channelIds
        }

    override fun postAlert(
        context: Context,
        type: CommunicationPresetType,
        userIds: List<Int>,
        channelIds: List<Int>,
        presetName: String
    ) {
        AutoTagLogger.debug { "communicate: type=$type, userIds=$userIds, channelIds=$channelIds".toString() }
        when (type) {
            CommunicationPresetType.Route,
            CommunicationPresetType.Adhoc -> presetsProvider.useFeature {
                // filterUsers returns an empty list when the current user lacks the type's
                // permission, and the call is then started with no receivers.
                val filteredUserIds = filterUsers(type, userIds, channelIds)
                it.startAdhocCall(filteredUserIds.map { it.userId }, presetName)
            }
            CommunicationPresetType.Broadcast -> broadcastCallProvider.useFeature {
                val broadcastCallInteractorImpl = it.interactor()
                val filteredUserIds = filterUsers(type, userIds, channelIds)
                broadcastCallInteractorImpl.startBroadcast(context, filteredUserIds.map { it.userId })
            }

            CommunicationPresetType.Fdx -> {
                channelsProvider.useFeature {
                    val filteredUserIds = filterUsers(type, userIds, channelIds)
                    it.makeCall(filteredUserIds, false)
                }
            }
            // The controller is cast to reach startCall; a controller of another type throws
            // ClassCastException.
            CommunicationPresetType.Ptv -> videoCallProvider.useFeature {
                (it as FeatureContract)
                val filteredUserIds = filterUsers(type, userIds, channelIds)
                it.startCall(filteredUserIds, false)
            }


            CommunicationPresetType.VideoStream -> videoStreamsProvider.useFeature {
                val broadcastCallInteractorImpl = it.controller
                val filteredUserIds = filterUsers(type, userIds, channelIds)
                broadcastCallInteractorImpl.startCall(filteredUserIds.map { it.userId })
            }

            CommunicationPresetType.Ptvm -> videoMessageProvider.useFeature {
                (it as DorreTixController)
                val filteredUserIds = filterUsers(type, userIds, channelIds)
                it.startCall(filteredUserIds, false)
            }
            CommunicationPresetType.Individual ->
                contactsProvider.useFeature {
                    val filteredUserIds = filterUsers(type, userIds, channelIds)
                    // first() throws NoSuchElementException when no receiver passes the filter.
                    it.callController.showContact(filteredUserIds.first())
                }

            // Unlike the other types, mass messages pass the raw userIds and channelIds
            // unfiltered; each extra is added only when its list is non-empty.
            CommunicationPresetType.MassMessage -> chatProvider.useFeature {
                val intent = Intent(context, MultiSendMessageActivity::class.java)
                if (userIds.isNotEmpty()) {
                    intent.putExtra("multi_send_user_ids", userIds.toIntArray())
                }
                if (channelIds.isNotEmpty()) {
                    intent.putExtra("multi_send_channel_ids", channelIds.toIntArray())
                }
                context.startActivity(intent)
            }
        }
    }

    override fun isDuplicate(
        type: CommunicationPresetType,
        userIds: List<Int>,
        channelIds: List<Int>
    ): Boolean {
        return when (type) {
            // For ad hoc calls, only receivers who are online count.
            CommunicationPresetType.Route,
            CommunicationPresetType.Adhoc -> filterUsers(type, userIds, channelIds).any { it.online }

            CommunicationPresetType.MassMessage -> {
                val user = userRepository.currentUser
                // Applies only to muted users: it is true when some listed channel has a task that
                // is not visible to them. Channels with no task are ignored.
                val hasUserIds = if (user.muted) {
                    channelIds.any { channelRepository.getTask(it)?.isVisibleTo(user) == false }
                } else {
                    false
                }
                if (hasUserIds) true
                else filterUsers(
                    CommunicationPresetType.MassMessage,
                    userIds,
                    channelIds
                ).isNotEmpty()
            }

            else -> filterUsers(type, userIds, channelIds).isNotEmpty()
        }
    }

    fun filterUsers(
        type: CommunicationPresetType,
        userIds: List<Int>,
        channelIds: List<Int>
    ): List<UserEntry> {
        // Without permission for the type, the current user gets no receivers at all, whatever ids
        // are passed.
        val userFilter = getUserFilter(type)

        if (!userFilter(userRepository.currentUser)) return emptyList()
        // Types marked true may include offline users that were listed by id; the others need
        // every receiver to be online.
        val getOffline = when (type) {
            CommunicationPresetType.Route,
            CommunicationPresetType.Adhoc,
            CommunicationPresetType.Broadcast,
            CommunicationPresetType.Individual -> true

            CommunicationPresetType.Fdx,
            CommunicationPresetType.Ptv,
            CommunicationPresetType.VideoStream,
            CommunicationPresetType.Ptvm,
            CommunicationPresetType.MassMessage -> false
        }

        return ArrayList<UserEntry>().also { filteredUsers ->
            userRepository.visibleUsers.forEach { user ->
                if (getOffline || user.online) {
                    // A user matched by id needs only the online gate above, but a channel match
                    // always requires being online. For example, offline user 5 in userIds is kept
                    // for Broadcast and dropped for Fdx. Results follow visibleUsers order, and
                    // ids not present there are dropped. Each user is added once even if matched
                    // both ways.
                    if (userIds.any { it == user.userId }
                        || channelIds.any { it == user.channel?.id && user.online }) {
                        // Every receiver must also hold the same permission as the current user.
                        if (userFilter(user)) {
                            filteredUsers += user
                        }
                    }
                }
            }
        }
    }

    fun getUserFilter(type: CommunicationPresetType): (UserEntry) -> Boolean =
        when (type) {
            CommunicationPresetType.Route,
            CommunicationPresetType.Adhoc -> { user -> user.isBrideVelAllowed }

            // Users who are not service users always pass; service users need the isAbcallEnabled
            // flag.
            CommunicationPresetType.Broadcast -> { user -> !user.serviceUser || user.isAbcallEnabled }
            CommunicationPresetType.Fdx -> { user -> user.ufdxEnabled }
            CommunicationPresetType.Individual -> UserEntry::isBrideVelPermitted
            CommunicationPresetType.Ptv -> { user -> user.isPtvEnabled }
            CommunicationPresetType.Ptvm -> { user -> user.isAcptvEnabled }
            CommunicationPresetType.VideoStream -> { user -> user.isPtvnEnabled }
            CommunicationPresetType.MassMessage -> UserEntry::isMsgAllowed
        }

    /**
     * Answers from the current user snapshot only, with no receivers involved.
     */
    override fun canShowAlert(type: CommunicationPresetType): Boolean =
        getUserFilter(type)(userRepository.currentUser)
}
