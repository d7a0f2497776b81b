/*
 * Loads and decodes recorded history calls for playback. refresh reads a cached file for the
 * selected entry and passes the result through DownloadAndCacheFunction. It then hands the outcome
 * to the DownloadStartHandler, DownloadResultHandler and DownloadErrorHandler callbacks. The
 * result handler feeds the parsed TAMessage to handleMessage, which builds a HistoryEvent and lays
 * its audio packets into fixed 60-unit slots so that a position maps to a packet index.
 * currentEntry and currentEvent are shared with those handlers and with setChannel, pause and
 * PlaybackListener, while stop disposes the pending loads held in disposables.
 */
package history

import app.audio2.PhoneControl
import app.context.FeatureHelper2
import app.di.MessageType
import app.di.VarintBuffer
import app.history.HistoryViewModel
import app.history.repo.DownloadAndCacheFunction
import app.history.repo.HistoryRepository2
import app.model2.Channel2
import app.provider.UserManager
import app.util.MainThread
import app.util.PhraseUtils
import app.recorder.RecorderResult
import com.google.protobuf.MessageLite
import com.norvivex.flex.NorvivexProto
import com.norvivex.flex.features.history_list.dto.HistoryEntry
import com.norvivex.flex.features.history_list.repository.model.ResultState
import com.norvivex.flex.service.model.HistoryEvent
import history2.HistoryDataSource
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.sentry.instrumentation.file.SentryFileInputStream
import java.io.BufferedInputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.IOException

class HistoryPlayer(val observer: HistoryListener,
                    val channels: (Int) -> Channel2?,
                    val userManager: UserManager,
                    val audioManager: PhoneControl,
                    recorderResult: RecorderResult?,
                    dataSource: HistoryDataSource,
                    capacity: Int,
                    cacheDir: String,
                    onStateChange: (Int) -> String,
                    fileDir: String,
                    private val featureHelper: FeatureHelper2<app.ambient.CallEvent>,
                    onLoad: (Int) -> Boolean) : HistoryManager {
    /**
     * Collects each refresh subscription. stop clears it, which disposes them but leaves the
     * container usable for later refreshes.
     */
    var disposables = CompositeDisposable()
    /**
     * Keyed to the user signed in when the player is constructed, because this val is evaluated
     * only once.
     */
    val repository = HistoryRepository2(userManager.currentUser.userId, userManager.currentUser.name, recorderResult, dataSource, featureHelper, capacity, cacheDir, fileDir, channels)
    /**
     * Receives this player, so the view model and the player refer to each other. Its
     * selectedEntry drives refresh and setChannel.
     */
    val playback = HistoryViewModel(this, repository, userManager, featureHelper, onLoad, onStateChange, UserNameLookup(this), fileDir)
    /**
     * Volatile so that a write made on one thread, such as by the result handler, is visible to
     * reads on another.
     */
    @Volatile
    var currentEntry: HistoryEntry? = null
    /**
     * Built by handleMessage and then replaced by DownloadResultHandler with a wrapping
     * HistoryEvent.
     */
    var currentEvent: HistoryEvent? = null

    override fun setVolume(volume: Int) {
        playback.setVolume(volume)
    }

    override fun getTargets(): Set<MessageType> {
        // Declares the two TAMessage kinds this manager handles.
        val types = arrayOf(MessageType.TAMessage, MessageType.TAMessageList)
        return types.toSet()
    }

    /**
     * The argument is treated as a position in entry-length units and scaled to a packet index,
     * e.g. 30 of length 60 over 120 packets gives 60. A missing or zero length falls back to 1 so
     * the division never hits zero.
     */
    override fun setChannel(channel: Int) {
        currentEvent?.let {
            val length = playback.selectedEntry?.playable?.length?.takeIf { it.toLong() != 0L } ?: 1
            it.seekPosition = channel * (it.audio?.size ?: 0) / length
        }
    }

    override fun refresh() {
        // Does nothing when no entry is selected.
        val selected = playback.selectedEntry ?: return
        val target = PhraseUtils.getTarget()
        // switchMap runs the lambda for each shouldHash value from getTarget and drops the
        // previous inner load when a new value arrives.
        val transaction = target.switchMap { shouldHash: Boolean ->
            val playable = selected.playable
            if (playable != null) {
                val callId = playable.callId
                // A callId of -1 or an empty cache directory yields an Error state without
                // touching disk. cacheDirectory must be non-null here.
                val intermediateStatus = if (callId == -1 || repository.cacheDirectory!!.isEmpty()) {
                    Observable.just<ResultState<ByteArray>>(ResultState.Error<ByteArray>(Exception("Error loading cache. Invalid callId or cacheDir wasn't set"), ByteArray(0)))
                } else {
                    val dir = File(repository.cacheDirectory!!)
                    if (!dir.exists()) {
                        // mkdir creates only the last directory level. If a parent is missing, the
                        // directory stays absent and the read below reports an empty file.
                        dir.mkdir()
                    }
                    val path = dir.absolutePath + File.separator + "norvivex_history_" + callId
                    val file = File(path)
                    // File.length returns 0 for a missing file, so a cache miss lands in the
                    // empty-file branch rather than the FileNotFoundException one.
                    val size = file.length().toInt()
                    if (size < 1) {
                        Observable.just<ResultState<ByteArray>>(ResultState.Error<ByteArray>(Exception("Error loading cache. Empty file"), ByteArray(0)))
                    } else {
                        val bytes = ByteArray(size)
                        var fileStream: FileInputStream? = null
                        var bufferedStream: BufferedInputStream? = null
                        try {
                            fileStream = SentryFileInputStream.Factory.create(FileInputStream(file), file)
                            bufferedStream = BufferedInputStream(fileStream)
                            bufferedStream.read(bytes, 0, size)
                            bufferedStream.close()
                            Observable.just<ResultState<ByteArray>>(ResultState.Success<ByteArray>(bytes))
                        } catch (e: FileNotFoundException) {
                            e.printStackTrace()
                            Observable.just<ResultState<ByteArray>>(ResultState.Error<ByteArray>(Exception("Error loading cache. File not found: + " + e.message), ByteArray(0)))
                        } catch (e: IOException) {
                            e.printStackTrace()
                            Observable.just<ResultState<ByteArray>>(ResultState.Error<ByteArray>(Exception("Error loading cache. IO exception: + " + e.message), ByteArray(0)))
                        } finally {
                            fileStream?.close()
                            bufferedStream?.close()
                        }
                    }
                }
                // Every intermediate state, success or error, is handed to
                // DownloadAndCacheFunction, and the cast adapts its invoke reference to flatMap's
                // function type. onErrorReturn turns a thrown error into an Error state, so the
                // inner stream completes instead of failing the outer one.
                @Suppress("UNCHECKED_CAST") intermediateStatus.flatMap<ResultState<ByteArray>>(DownloadAndCacheFunction(repository, selected, callId, shouldHash)::invoke as (ResultState<ByteArray>) -> Observable<ResultState<ByteArray>>)
                        .onErrorReturn { error -> ResultState.Error<ByteArray>(error, ByteArray(0)) }
            } else {
                // An entry without a playable cannot be loaded, so an Error state is emitted
                // instead.
                Observable.just<ResultState<ByteArray>>(ResultState.Error<ByteArray>(Exception("callId == null"), ByteArray(0)))
            }
        }
        // The start handler flags the entry as downloading before any value arrives. Results and
        // stream errors go to the two handlers bound to the same entry.
        val disposable = transaction
                .doOnSubscribe(DownloadStartHandler(selected))
                .subscribe(DownloadResultHandler(selected, this), DownloadErrorHandler(selected, this))
        disposables.add(disposable)
    }

    override fun markRead(journalId: Int) {
        // A journalId of -1 marks every journal entry read, and any other value marks only that
        // one. A null journal presenter makes this a no-op.
        featureHelper.useFeature { callEvent ->
            if (journalId == -1) callEvent.journalPresenter?.markAllAsRead() else callEvent.journalPresenter?.markAsRead(journalId)
        }
    }

    override fun pause() {
        // Only the current entry is reset: its position goes to zero, playing goes off, the list
        // is redrawn on the main thread and the audio queue is cleared.
        currentEntry?.let {
            it.playable?.playPosition = 0
            it.playable?.playing = false
            MainThread.post { playback.adapter.notifyDataSetChanged() }
            audioManager.clearQueue()
        }
        // Cleared unconditionally, so the next download result sets it afresh.
        currentEntry = null
    }

    override fun stop() {
        // Disposes every pending refresh load before the view model drops its own loading work.
        disposables.clear()
        playback.disposeLoading()
    }

    override fun sendMessage(type: MessageType, msg: MessageLite) {}

    /**
     * secs is the entry length from the caller. It sets both the upper bound for packet positions
     * and the padding target. Only the listed event types, or a message carrying an error, pass
     * the filter, and a rejected message leaves currentEvent unchanged.
     */
    fun handleMessage(message: NorvivexProto.TAMessage, secs: Int?) {
        if (message.eventType == NorvivexProto.TAMessage.Type.GroupHistory
                || message.eventType == NorvivexProto.TAMessage.Type.IndividualHistoryAnswerd
                || message.eventType == NorvivexProto.TAMessage.Type.IndividualHistoryMissed
                || message.eventType == NorvivexProto.TAMessage.Type.IndividualMessage && message.hasAudioLen() && message.audioLen != 0L
                || message.hasError()) {
            val senderId = message.senderId
            val sender = userManager.getUser(senderId)
            val origin = userManager.getUser(message.userId)
            val channel = channels(message.channelId)
            var event: HistoryEvent?
            if (message.eventType == NorvivexProto.TAMessage.Type.GroupHistory) {
                // Group history needs a known sender. The status is outgoing when that sender is
                // the service user, and sent is forced true in that case.
                if (sender == null) return
                event = HistoryEvent(sender, channel?.name, HistoryEvent.CallType.GROUP_CALL, if (sender.serviceUser) HistoryEvent.EventStatus.OUTGOING_ANSWERED else HistoryEvent.EventStatus.INCOMING_ANSWERED, message.sent || sender.serviceUser, message.channelId)
                if (message.hasTitle()) {
                    event.title = message.title
                }
            } else if (message.eventType == NorvivexProto.TAMessage.Type.IndividualHistoryAnswerd) {
                if (sender == null) return
                // When the service user sent an answered individual call, the event is shown under
                // the other party, message.userId, as outgoing.
                if (sender.serviceUser) {
                    if (origin == null) return
                    event = HistoryEvent(origin, "", HistoryEvent.CallType.INDIVIDUAL_CALL, HistoryEvent.EventStatus.OUTGOING_ANSWERED, message.sent || sender.serviceUser)
                } else {
                    event = HistoryEvent(sender, "", HistoryEvent.CallType.INDIVIDUAL_CALL, HistoryEvent.EventStatus.INCOMING_ANSWERED, false)
                }
            } else if (message.eventType == NorvivexProto.TAMessage.Type.IndividualHistoryMissed) {
                // A missed call with an unknown sender takes the incoming branch, which passes a
                // null sender to HistoryEvent.
                if (sender != null && sender.serviceUser) {
                    if (origin == null) return
                    event = HistoryEvent(origin, "", HistoryEvent.CallType.INDIVIDUAL_CALL, HistoryEvent.EventStatus.OUTGOING_UNANSWERED, message.sent || sender.serviceUser)
                } else {
                    event = HistoryEvent(sender, "", HistoryEvent.CallType.INDIVIDUAL_CALL, HistoryEvent.EventStatus.INCOMING_MISSED, false)
                }
            } else {
                // Any other type that passed the filter, such as IndividualMessage or an error
                // message of another type, returns here without setting currentEvent.
                return
            }
            event.setStart(message.timestamp)
            event.setDuration(message.audioLen * 60L)
            event.msgId = message.msgId
            // An error message keeps no audio and records the error number. Otherwise audio is
            // decoded only when at least one packet exists.
            if (message.hasError()) {
                event.error = message.error.number
                event.playPosition = 0
            } else if (message.audioCount > 0) {
                // Raw packet bytes are copied out of the protobuf first, so the slot layout below
                // can fall back to them unchanged.
                val packets = ArrayList<ByteArray>()
                for (i in 0 until message.audioCount) {
                    packets.add(message.getAudio(i).packet.toByteArray())
                }
                var audio: List<ByteArray?> = packets
                val result = ArrayList<ByteArray?>()
                // sequence is the position of the next slot, and each slot spans key units.
                // Positions 0 and 120 therefore land in slots 0 and 2, with a null between them.
                var sequence: Long = 0
                val key = 60L
                // A position beyond secs, or beyond the event duration when secs is null, abandons
                // the slot layout.
                val maxPosition = secs?.toLong() ?: event.duration.toMillis(false)
                var complete = true
                // A packet with the wrong type bits or an out-of-range position stops the loop,
                // and the raw packet list is then kept in order without gaps.
                for (bytes in packets) {
                    val buffer = VarintBuffer(bytes)
                    // the top three bits of the first byte hold the packet type
                    if ((buffer.readByte().toByte().toInt() and 0xE0) shr 5 != 4) {
                        complete = false
                        break
                    }
                    // The header is walked field by field: two varints are skipped, then a
                    // length-prefixed field skipped by len minus one bytes, then one byte. After
                    // that come b1 and b2, one more varint, and finally the position.
                    buffer.readVarint()
                    buffer.readVarint()
                    val len = buffer.readVarint()
                    if (len > 0) {
                        buffer.skip(len.toInt() - 1)
                    }
                    buffer.readByte()
                    val b1 = buffer.readVarint().toInt()
                    val b2 = buffer.readVarint().toInt()
                    buffer.readVarint()
                    var position = buffer.readVarint()
                    // Unless both b1 and b2 are 1, the packet is placed at position 0, which adds
                    // no gap and appends it after the previous packet.
                    if (b1 != 1 || b2 != 1) {
                        position = 0L
                    }
                    // a position past the expected length does not fit the recording
                    if (position > maxPosition) {
                        complete = false
                        break
                    }
                    // Inserts one null per missing 60-unit step before the packet. A position at
                    // or below sequence adds none, so late or duplicate positions still append in
                    // arrival order.
                    while (sequence < position) {
                        result.add(null)
                        sequence += key
                    }
                    result.add(bytes)
                    sequence += key
                }
                // Trace with secs 300 and positions 0 and 120: the slots become packet, null,
                // packet with sequence at 180, then padding adds two nulls to reach 300, for five
                // slots in all. With secs null the padding bound is 0 and nothing is added.
                if (complete) {
                    // fill the remaining slots up to the expected length
                    while (sequence < (secs ?: 0)) {
                        result.add(null)
                        sequence += key
                    }
                    audio = result
                }
                event.audio = audio
                event.playPosition = 0
            }
            // Set for every accepted message, including error messages that carry no audio.
            currentEvent = event
        }
    }

    /**
     * Exposes the view model that owns the selected entry and the list adapter.
     */
    override fun getSession(): HistoryViewModel {
        return playback
    }
}
