/*
 * Turns video stream feature data into LiveData for a player screen through three Rx chains
 * started in init. One maps active channels to event data with each creator's level and name, and
 * keeps currentChannel inside that list. Another follows channelIdSubject to that channel's player
 * state and sets playing. Non-idle states feed playRequestSubject, which starts the chain that
 * publishes the users in the call. onCleared stops playback through PhoneControl.
 */
package features.videostreams.capture

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.distinctUntilChanged
import app.analytics.AutoTagLogger
import app.analytics.SilentCrashHandler
import app.audio2.PhoneControl
import app.context.FeatureHelper2
import app.di.AppComponentHolder
import app.diff2.BaseViewModel
import app.model2.UserEntry
import app.provider.UserManager
import app.streams.event.VideoStreamsEventData
import app.videostreams.VideoStreamState as PlayerState
import app.videostreams.VideoStreamsFeature
import connection.ConnectionApi
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.subjects.PublishSubject

internal class PlayerViewModel : BaseViewModel() {

	val playerHolder = FeatureHelper2(VideoStreamsFeature::class.java)
	// Accessor renamed on the JVM: the function of the same JVM name below keeps it.
	@get:JvmName("getPlayerControllerProperty")
	private val playerController: UserManager by lazy { AppComponentHolder.getModule(UserManager::class.java)!! }
	/**
	 * Resolved on first use; the !! throws if AppComponentHolder has no module of this type.
	 */
	private val mediaService: ConnectionApi by lazy { AppComponentHolder.getModule(ConnectionApi::class.java)!! }
	private val playbackService: PhoneControl by lazy { AppComponentHolder.getModule(PhoneControl::class.java)!! }

	val channels = MutableLiveData<List<VideoStreamsEventData>>(emptyList())
	val activeChannels = channels.distinctUntilChanged() as MediatorLiveData<List<VideoStreamsEventData>>
	val currentChannel = MutableLiveData<VideoStreamsEventData>()
	/**
	 * Same object as currentChannel, not a copy; playingData and playing relate the same way.
	 */
	val currentChannelData: MutableLiveData<VideoStreamsEventData> = currentChannel
	val playing = MutableLiveData<Boolean>(true)
	val playingData: MutableLiveData<Boolean> = playing
	/**
	 * This is a bound reference, so mediaService is evaluated here and its lazy lookup runs during
	 * construction.
	 */
	val mediaConnectionRef = mediaService::getSession
	val channelIdSubject = PublishSubject.create<Int>()
	val activeUsers = MutableLiveData<List<UserEntry>>()
	private val playRequestSubject = PublishSubject.create<Boolean>()

	init {
		AutoTagLogger.debug { "=> init" }

		playerHolder.observeFeatures()
				.switchMap { it.controller.observeActiveChannels() }
				.distinctUntilChanged()
				.subscribe({ list ->
					AutoTagLogger.debug { StringBuilder("listPlayerChannels=").append(list).toString() }
					val mappedIds = list.map { channel ->
						// -1 when the channel has no dynamic call
						val creatorId = channel.dynamicCall?.creatorId ?: -1
						// A creator that is not found falls back to a default-constructed
						// UserEntry.
						val user = getPlayerController().getUser(creatorId) ?: UserEntry()
						return@map VideoStreamsEventData(channel.id, user.level, user.name)
					}
					AutoTagLogger.debug(ActiveEventsLog(mappedIds))
					if (mappedIds.isNotEmpty()) {
						channels.value = mappedIds
						// Example: the list [A,B,C] with nothing selected picks A. A later list
						// [B,C] while A is selected picks C, since contains compares by equals.
						if (currentChannel.value == null) {
							selectVideo(mappedIds.first())
						}
						if (!mappedIds.contains(currentChannel.value)) {
							selectVideo(mappedIds.last())
						}
					} else {
						// An empty list leaves channels and the selection unchanged and only marks
						// playback as stopped.
						playing.value = false
					}
				}, {
					SilentCrashHandler(it)
				})
				.register()

		// This subject emits only from the state chain below, so users in the call are watched
		// only after the first non-idle state. Each switchMap drops its earlier stream.
		playRequestSubject
				.switchMap { playerHolder.observeFeatures() }
				.switchMap { it.controller.observeUsersInCall() }
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe({ list ->
					AutoTagLogger.debug { StringBuilder("listActiveUsers ").append(list).toString() }
					activeUsers.value = list
				}, {
					SilentCrashHandler(it)
				})
				.register()

		// Subscribed before init's final onNext, because a PublishSubject does not replay and
		// would otherwise drop that id.
		channelIdSubject
				.switchMap { channelId -> playerHolder.observeFeatures().map { Pair(it, channelId) } }
				.switchMap { it.first.controller.stateForChannel(it.second) }
				.distinctUntilChanged()
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe({ playerState ->
					AutoTagLogger.debug { StringBuilder("bindPlayer=").append(playerState).toString() }
					// IDLE leaves playing as it was, which starts as true. STARTED sets it to true
					// and any other state sets it to false.
					if (playerState != PlayerState.IDLE) {
						playRequestSubject.onNext(true)
						playing.value = (playerState == PlayerState.STARTED)
					}
				}, {
					SilentCrashHandler(it)
				})
				.register()

		// -1 when no channel is selected
		channelIdSubject.onNext(getPlayerController().currentUser.currentChannel?.id
				?: -1)
	}

	override fun onCleared() {
		playbackService.stopPlayer()
		super.onCleared()
		AutoTagLogger.debug { "<= onCleared" }
	}

	fun stopPlayer() {
		AutoTagLogger.debug { "=> stopPlayer" }
		playerHolder.useFeature { it.controller.stopPlayer() }
	}

	fun selectVideo(video: VideoStreamsEventData) {
		AutoTagLogger.debug { StringBuilder("updateCurrentVideoNotificationEvent=").append(video).toString() }
		currentChannel.value = video
		playbackService.requestPlayerOngoing(false, true)
	}

	fun getPlayerController() = playerController
}
