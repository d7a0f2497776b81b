/*
 * Bundles three unrelated callbacks behind one target object and an integer kind. then handles a
 * Crashlytics report task: it deletes the report file once the report is enqueued and returns
 * whether enqueueing succeeded. apply takes a journal result and a call result and keeps own
 * missed calls apart from the rest. It builds HistoryEntry objects from journal items and calls,
 * filters them through the repository, stores a full success via historyDao and returns one
 * ResultState. accept uses kind to remove a keyguard listener, forward an error, or start a sensor
 * check.
 */
package app.tasks

import app.ambient.CallNotificationTypes
import app.ambient.CalroVelMissedType
import app.ambient.BrideVelMissedType
import app.ambient.BrideVelOfflineType
import app.ambient.EllaVelMissedType
import app.ambient.DorreTixMissedType
import app.ambient.VideoCallMissedType
import app.analytics.AutoTagLogger
import app.analytics.Logger2
import app.bringtofront.PttForegroundPlugin
import app.context.FeatureHelper2
import app.history.repo.HistoryRepository2
import app.history.repo.HistoryResultsLog
import app.util.IntentUtils
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.firebase.crashlytics.internal.Logger
import com.google.firebase.crashlytics.internal.common.CrashlyticsReportWithSessionId
import com.norvivex.connectiongateway.retrofit.uaj.dto.UserActionJournalItem
import com.norvivex.flex.AppSettings
import com.norvivex.flex.app.Preferences
import com.norvivex.flex.features.history_list.dto.HistoryAttendee
import com.norvivex.flex.features.history_list.dto.HistoryEntry
import com.norvivex.flex.features.history_list.dto.HistoryPlayable
import com.norvivex.flex.features.history_list.dto.HistoryType
import com.norvivex.flex.features.history_list.repository.model.ResultState
import com.norvivex.recorder.retrofit.beans.dto.HistoryCall
import ui.sensorcheck.SensorCheckFeature
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Consumer

// One callback class serving several call sites; kind selects the behaviour of accept. apply merges
// the history results of HistoryRepository2.
public class MultiplexedCallback(
    @JvmField val target: Any,
    @JvmField val kind: Int
) : Continuation<Any?, Any?>, Consumer<Any?>, BiFunction<Any?, Any?, Any?> {

    override fun then(task: Task<Any?>): Any? {
        val isEnqueued: Boolean
        if (task.isSuccessful) {
            val report = task.result as CrashlyticsReportWithSessionId
            val logger = Logger.getLogger()
            logger.d("Crashlytics report successfully enqueued to DataTransport: " + report.sessionId)
            val file = report.reportFile
            // The file is deleted only after a successful enqueue. A failed deletion is logged as
            // a warning but the report still counts as enqueued.
            if (file.delete()) {
                logger.d("Deleted report file: " + file.path)
            } else {
                logger.w("Crashlytics could not delete report file: " + file.path, null)
            }
            isEnqueued = true
        } else {
            // Failure returns false and leaves the report file on disk.
            Logger.getLogger().w("Crashlytics report could not be enqueued to DataTransport", task.exception)
            isEnqueued = false
        }
        return isEnqueued
    }

    /**
     * Merges journal results and call results into one history list. A failed side
     * contributes an empty list, so entries from the other side are still built and returned.
     */
    override fun apply(journalResults: Any?, callResults: Any?): Any? {
        val historyRepository2 = target as HistoryRepository2
        val resultState = journalResults as ResultState<*>
        val resultState2 = callResults as ResultState<*>
        AutoTagLogger.verbose(HistoryResultsLog(resultState, resultState2))
        // The success flags are kept separately because a side that did not succeed still yields
        // an empty list, and the final state depends on both flags.
        val uajSucceeded = resultState is ResultState.Success<*>
        @Suppress("UNCHECKED_CAST")
        val journalItems: List<UserActionJournalItem> =
            if (resultState is ResultState.Success<*>) resultState.data as List<UserActionJournalItem> else emptyList()
        val callsSucceeded = resultState2 is ResultState.Success<*>
        @Suppress("UNCHECKED_CAST")
        val calls: List<HistoryCall> =
            if (resultState2 is ResultState.Success<*>) resultState2.data as List<HistoryCall> else emptyList()

        val missedOwnCalls = ArrayList<HistoryCall>()
        val otherCalls = ArrayList<HistoryCall>()
        for (call in calls) {
            // A call with no user maps to -1 and never counts as own, even if myUserId were -1.
            // Own missed calls are held back for matching offline notices, and every other call
            // goes to otherCalls.
            val userId = call.user?.id ?: -1
            val isOwn = userId != -1 && userId == historyRepository2.myUserId
            if (call.missed == true && isOwn) {
                missedOwnCalls.add(call)
                continue
            }
            otherCalls.add(call)
        }

        val entries = ArrayList<HistoryEntry>()
        for (item in journalItems) {
            // Each journal item is classified by looking up its type in
            // CallNotificationTypes.types. An offline type is matched against own missed calls,
            // and any other type gets a generic entry.
            val types = CallNotificationTypes.types
            if (types[item.type] is BrideVelOfflineType) {
                var matched = false
                // An offline call notice is matched to a missed call of the same sender started within two seconds.
                for (call in missedOwnCalls) {
                    // A missing date falls back to EMPTY_DATE, and the check below rejects that
                    // value, so an undated item or call never matches.
                    val time = (item.createdAt ?: HistoryRepository2.EMPTY_DATE).time
                    val time2 = (call.begin ?: HistoryRepository2.EMPTY_DATE).time
                    val fromUser = item.fromUser ?: -1
                    // The defaults differ (-1 against -2), so an item with no sender and a call
                    // with no sender never compare equal.
                    val senderId = call.sender?.id ?: -2
                    if (fromUser == senderId) {
                        val emptyDate = HistoryRepository2.EMPTY_DATE
                        // Integer division truncates to whole seconds. A gap of 1999 ms gives 1
                        // and matches, while 2000 ms gives 2 and does not.
                        if (time != emptyDate.time && time2 != emptyDate.time && Math.abs(time - time2) / 1000 < 2L) {
                            val toUser = item.toUser
                            val isIncoming = toUser != null && toUser == historyRepository2.myUserId
                            val historyType = HistoryType(false, true, true, false, isIncoming, HistoryRepository2.OFFLINE_CALL_TYPE.label)
                            val date = item.createdAt ?: emptyDate
                            val sender = HistoryAttendee(call.sender?.id ?: -1)
                            // A call without a user is treated as received by the current user,
                            // and a user without an id becomes -1.
                            val receiverId = if (call.user == null) historyRepository2.myUserId else (call.user?.id ?: -1)
                            val receiver = HistoryAttendee(receiverId)
                            val playable = HistoryPlayable(
                                call.length ?: 0, historyRepository2.recorderId, call.callId, call.channel?.id,
                                false, false, 0, false, call.hasNoData ?: false
                            )
                            entries.add(HistoryEntry(false, historyType, date, sender, receiver, historyRepository2.userName, playable, item.id))
                            // Matching does not stop at the first hit. An item that matches
                            // several missed calls yields one entry per call, each with that
                            // call's playable recording.
                            matched = true
                        }
                    }
                }
                // With no match the notice still appears, built from the journal item alone and
                // with nothing to play.
                if (!matched) {
                    val toUser = item.toUser
                    val isIncoming = toUser != null && toUser == historyRepository2.myUserId
                    val historyType = HistoryType(false, true, true, false, isIncoming, HistoryRepository2.OFFLINE_CALL_TYPE.label)
                    val date = item.createdAt ?: HistoryRepository2.EMPTY_DATE
                    val sender = HistoryAttendee(item.fromUser ?: -1)
                    val receiver = HistoryAttendee(item.toUser ?: -1)
                    entries.add(HistoryEntry(false, historyType, date, sender, receiver, historyRepository2.userName, null, item.id))
                }
            } else {
                val callNotificationTypeHandler = types[item.type]
                val toUser = item.toUser
                val isIncoming = toUser != null && toUser == historyRepository2.myUserId
                // The third and fourth flags depend on the notice type. VideoCallMissedType sets
                // both true, CalroVelMissedType sets both false, and an unknown type falls to else
                // with a label that may be null.
                val historyType = when (callNotificationTypeHandler) {
                    is BrideVelMissedType -> HistoryType(false, true, true, false, isIncoming, callNotificationTypeHandler.label)
                    is VideoCallMissedType -> HistoryType(false, true, true, true, isIncoming, callNotificationTypeHandler.label)
                    is EllaVelMissedType -> HistoryType(false, true, false, true, isIncoming, callNotificationTypeHandler.label)
                    is DorreTixMissedType -> HistoryType(false, true, false, true, isIncoming, callNotificationTypeHandler.label)
                    is CalroVelMissedType -> HistoryType(false, true, false, false, isIncoming, callNotificationTypeHandler.label)
                    else -> HistoryType(false, true, true, false, isIncoming, callNotificationTypeHandler?.label)
                }
                val date = item.createdAt ?: HistoryRepository2.EMPTY_DATE
                val sender = HistoryAttendee(item.fromUser ?: -1)
                val receiver = HistoryAttendee(item.toUser ?: -1)
                entries.add(HistoryEntry(false, historyType, date, sender, receiver, historyRepository2.userName, null, item.id))
            }
        }

        for (call in otherCalls) {
            // A missed call here gets the current user as sender, the call's user as receiver and
            // no participants. The HistoryType position that later receives isPrivateCall is set
            // to true, and an ignored channel gets no playable.
            if (call.missed == true) {
                val channelName = IntentUtils.decodeUnicodeEscapes(call.channel?.name)
                // A channel counts as ignored when its decoded name contains any configured
                // ignored name, ignoring case. A null name never matches.
                val isIgnoredChannel = AppSettings.ignoredChannelNames.any { channelName != null && channelName.contains(it, true) }
                val historyType = HistoryType(false, call.missed == true, true, false, false, null)
                val begin = call.begin ?: HistoryRepository2.EMPTY_DATE
                val sender = HistoryAttendee(historyRepository2.myUserId, channelName, emptySet())
                val receiver = HistoryAttendee(call.user?.id ?: -1, channelName, emptySet())
                val playable = if (isIgnoredChannel) {
                    null
                } else {
                    HistoryPlayable(
                        call.length ?: 0, historyRepository2.recorderId, call.callId, call.channel?.id,
                        false, false, 0, false, call.hasNoData ?: false
                    )
                }
                entries.add(HistoryEntry(false, historyType, begin, sender, receiver, historyRepository2.userName, playable, null))
                continue
            }
            val callType = call.callType
            // A callType of 1 marks a private call, which is incoming when its user is the current
            // user. Any other call is incoming unless the current user sent it, so a call with no
            // sender also counts as incoming.
            val isPrivateCall = callType != null && callType == 1
            val isIncoming: Boolean
            if (isPrivateCall) {
                val user = call.user
                isIncoming = user != null && user.id == historyRepository2.myUserId
            } else {
                val sender = call.sender
                val isOwnCall = sender != null && sender.id == historyRepository2.myUserId
                isIncoming = !isOwnCall
            }
            val channelName = IntentUtils.decodeUnicodeEscapes(call.channel?.name)
            val isIgnoredChannel = AppSettings.ignoredChannelNames.any { channelName != null && channelName.contains(it, true) }
            // LinkedHashSet keeps first-seen order and drops duplicates. A sender 5 who also
            // appears in pttsChanges and listenersChanges is listed once, first, and changes
            // without a user id are skipped.
            val participants = LinkedHashSet<Int>()
            val callSender = call.sender
            if (callSender != null) {
                val senderId = callSender.id
                if (senderId != null) {
                    participants.add(senderId)
                }
            }
            val pttsChanges = call.pttsChanges
            if (pttsChanges != null) {
                participants.addAll(pttsChanges.mapNotNull { it.user?.id })
            }
            val listenersChanges = call.listenersChanges
            if (listenersChanges != null) {
                participants.addAll(listenersChanges.mapNotNull { it.user?.id })
            }
            // For calls that were not missed, the ignored flag is also passed into HistoryType, on
            // top of removing the playable.
            val historyType = HistoryType(call.emergency, call.missed == true, isPrivateCall, isIgnoredChannel, isIncoming, null)
            val begin = call.begin ?: HistoryRepository2.EMPTY_DATE
            val sender = HistoryAttendee(call.sender?.id ?: -1, channelName, participants)
            val receiverId = if (call.user == null) historyRepository2.myUserId else (call.user?.id ?: -1)
            val receiver = HistoryAttendee(receiverId, channelName, participants)
            val playable = if (isIgnoredChannel) {
                null
            } else {
                HistoryPlayable(
                    call.length ?: 0, historyRepository2.recorderId, call.callId, call.channel?.id,
                    false, false, 0, false, call.hasNoData ?: false
                )
            }
            entries.add(HistoryEntry(false, historyType, begin, sender, receiver, historyRepository2.userName, playable, null))
        }

        // Keeps only the entries for which isRelevant returns false. The build order is preserved:
        // journal entries come first, then calls.
        val filteredEntries = ArrayList<HistoryEntry>()
        for (entry in entries) {
            if (!historyRepository2.isRelevant(entry)) {
                filteredEntries.add(entry)
            }
        }

        val combineResults: ResultState<List<HistoryEntry>>
        // Success needs both sides to have succeeded. Otherwise an Error carries the filtered
        // entries as partial data, with each failed side's message joined and no separator. If
        // neither side is an Error, the message stays empty and becomes Unknown error.
        if (uajSucceeded && callsSucceeded) {
            combineResults = ResultState.Success(filteredEntries)
        } else {
            var message = ""
            if (resultState is ResultState.Error<*>) {
                message = "" + resultState.throwable.message
            }
            if (resultState2 is ResultState.Error<*>) {
                message = message + resultState2.throwable.message
            }
            val errorMessage = if (message.isBlank()) "Unknown error" else message
            combineResults = ResultState.Error(Exception(errorMessage), filteredEntries)
        }
        // Only a full success is saved to the result store (HistoryRepository's deleteEntries is
        // its put, PutEntriesRunnable; its saveEntries deletes).
        if (combineResults is ResultState.Success) {
            // The returned stream, if any, is subscribed with no handlers, so its result is not
            // observed before returning.
            historyRepository2.historyDao.deleteEntries(combineResults.data)?.subscribe()
        }
        return combineResults
    }

    /**
     * Only 2 and 3 name specific targets; any other kind casts target to SensorCheckFeature.
     */
    override fun accept(obj: Any?) {
        // Each branch casts both target and obj to its own types, so a kind paired with the wrong
        // target or argument throws ClassCastException.
        when (kind) {
            2 -> {
                val preferences = target as Preferences
                val pttForegroundPlugin = obj as PttForegroundPlugin
                pttForegroundPlugin.keyguardManager.removeListener(preferences)
            }
            3 -> {
                val featureHelper2 = target as FeatureHelper2<*>
                // The throwable is pushed as an ordinary onNext value, so the subject is not
                // terminated and later errors can still pass through it.
                featureHelper2.errorSubject.onNext(obj as Throwable)
            }
            else -> {
                val sensorCheckFeature = target as SensorCheckFeature
                val enabled = obj as Boolean
                Logger2.debug("c", "enable validity period $enabled")
                // Only true clears the status state and then opens the sensor check dialog, while
                // false is only logged.
                if (enabled) {
                    sensorCheckFeature.statusSource.value.clearState()
                    sensorCheckFeature.startSensorCheckDialog(0)
                }
            }
        }
    }
}
