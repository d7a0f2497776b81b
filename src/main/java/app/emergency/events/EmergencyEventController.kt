/*
 * Holds the UI state for incoming emergency events and turns a chosen event into listening changes
 * sent over the connection. The constructor subscribes to three streams: event lists and finish
 * flags are moved to the main thread before they reach LiveData, while each finish callback is
 * stored and called with true at once. Selecting an event stores it, sets the audio mode by call
 * type and sends UserState messages that start listening on its channel and stop it on the other
 * events' channels. On clearing, the callback gets false and the journal may open for dataId.
 */
package app.emergency.events

import android.os.Bundle
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.distinctUntilChanged
import app.analytics.AutoTagLogger
import app.audio2.PhoneControl
import app.di.MessageType
import app.diff2.BaseViewModel
import app.emergency.events2.EmergencyJournalFeature
import com.norvivex.flex.features.emergency.view.IncomingEmergencyDialog
import app.model2.Channel2
import app.provider.UserManager
import analytics.AnalyticsTracker
import com.norvivex.connectiongateway.retrofit.emergency.dto.EmergencyEventData
import com.norvivex.flex.NorvivexProto
import app.di.UdpTransport
import connection.ConnectionApi
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers

class EmergencyEventController(
    events: Observable<List<EmergencyEventData>>,
    finished: Observable<Boolean>,
    callbacks: Observable<(Boolean) -> Unit>,
    val userManager: UserManager,
    private val audioManager: PhoneControl,
    private val connectionManager: ConnectionApi,
    private val locationService: AnalyticsTracker,
    val dataId: Long,
    private val updateListening: Boolean
) : BaseViewModel() {
    /**
     * Full list of known incoming events, which selectEvent() reads to find the events not chosen;
     * it starts as an empty list, not null.
     */
    val selectEvent: MutableLiveData<List<IncomingEmergencyData>> = MutableLiveData(emptyList())
    /**
     * Re-emits selectEvent only when the new list is not equal to the previous one, so setting an
     * equal list does not notify observers.
     */
    val activeEvents: MediatorLiveData<List<IncomingEmergencyData>> =
        selectEvent.distinctUntilChanged() as MediatorLiveData<List<IncomingEmergencyData>>
    val selectedEvent: MutableLiveData<IncomingEmergencyData> = MutableLiveData()
    /**
     * Filled from the callbacks stream; called with true when stored and with false from
     * onCleared.
     */
    var emergencyFinishCallback: ((Boolean) -> Unit)? = null
    internal val selectedEventLive get() = selectedEvent
    /**
     * Starts true and becomes !finished on each finished emission, so finished=true gives false.
     */
    internal val listeningEnabled: MutableLiveData<Boolean> = MutableLiveData(true)
    internal val listeningEnabledLive get() = listeningEnabled
    /**
     * Bound reference: each call runs connectionManager.getSession again rather than keeping a
     * session captured at construction.
     */
    internal val mediaConnectionRef: () -> UdpTransport = connectionManager::getSession

    /** Whose config the location card reads ("allow_map"): the user manager, its current user as `config`. */
    internal val settings: UserManager get() = userManager
    /** The selected event, as the location card reads its position (`gps`). */
    internal val emergency: MutableLiveData<IncomingEmergencyData> get() = selectedEvent
    /** The selected event, as the location card reads the user who raised it (`userId`). */
    internal val emergencyDetails: MutableLiveData<IncomingEmergencyData> get() = selectedEvent
    /** Opens feature screens (the map) through the main screen. */
    internal val navigator: AnalyticsTracker get() = locationService

    /**
     * The map was opened for the selected event: the incoming emergency dialog, which covers the
     * screen, is closed so the map shows (as a long press on its hide card does).
     */
    fun onMapOpened(opened: Boolean) {
        AutoTagLogger.verbose { StringBuilder("onMapOpened: opened=").append(opened).toString() }
        if (opened) {
            IncomingEmergencyDialog.closeEmergencyDialog()
        }
    }

    /**
     * Order here: base cleanup, audioManager.init(), the finish callback with false, then the
     * optional journal navigation.
     */
    override fun onCleared() {
        AutoTagLogger.verbose { "onCleared" }
        super.onCleared()
        audioManager.init()
        // Null when the callbacks stream never emitted, in which case no one is told.
        emergencyFinishCallback?.invoke(false)
        // Only a controller built with updateListening=true opens the journal for its dataId when
        // cleared.
        if (updateListening) {
            val data = dataId
            AutoTagLogger.debug { StringBuilder("openEmergencyEventJournal: dataId=").append(data).toString() }
            val bundle = Bundle()
            bundle.putLong("extra_emergency_event_data_id", data)
            locationService.openScreen(EmergencyJournalFeature::class.java.canonicalName, bundle)
        }
    }

    /**
     * Sends one UserState message per channel whose listening state must change; events without a
     * channel, disabled channels and channels already in the wanted state are skipped. Example:
     * enabled=true over c1 (not listening, enabled) and c2 (disabled) sends a message only for c1.
     */
    fun updateListening(events: List<IncomingEmergencyData>, enabled: Boolean) {
        val channels = ArrayList<Channel2>()
        val eventIterator = events.iterator()
        while (eventIterator.hasNext()) {
            val channel = eventIterator.next().channel
            if (channel != null) {
                channels.add(channel)
            }
        }
        val eventChannels = ArrayList<Channel2>()
        val channelIterator = channels.iterator()
        while (channelIterator.hasNext()) {
            val next = channelIterator.next()
            var needsChange = true
            if (next.isListening() == enabled || !next.enabled) {
                needsChange = false
            }
            if (needsChange) {
                eventChannels.add(next)
            }
        }
        eventChannels.forEach {
            val builder = NorvivexProto.UserState.newBuilder()
            // The sign carries the request: enabling sends the id, disabling sends -id-1, so id 4
            // becomes -5 and id 0 becomes -1, keeping the two apart for non-negative ids.
            if (enabled) {
                builder.addListeningChannels(it.id.toLong())
            } else {
                builder.addListeningChannels(-it.id.toLong() - 1)
            }
            AutoTagLogger.verbose {
                StringBuilder("changeListening: setting enabled=").append(enabled)
                    .append(" for channel=").append(it.id)
                    .append(':').append(it.name).toString()
            }
            connectionManager.send(MessageType.UserState, builder)
        }
    }

    /**
     * Runs on the main thread because finished is observed there, which assigning LiveData.value
     * requires.
     */
    fun onEmergencyFinish(finished: Boolean) {
        AutoTagLogger.verbose { StringBuilder("onEmergencyFinish: finished=").append(finished).toString() }
        listeningEnabled.value = !finished
    }

    fun selectEvent(event: IncomingEmergencyData) {
        AutoTagLogger.verbose { StringBuilder("updateCurrentEmergencyEvent=").append(event).toString() }
        selectedEvent.value = event
        // The first argument is always false; the second is true only for a VIDEO call type.
        audioManager.setPair(false, event.type == CallType.VIDEO)
        AutoTagLogger.verbose(DormeTiaLog(event))
        val value: List<IncomingEmergencyData>? = selectEvent.value
        val events = if (value != null) {
            val otherEvents = ArrayList<IncomingEmergencyData>()
            for (element in value) {
                // Comparison uses equals, so every entry equal to event is left out, not just the
                // first.
                if (element != event) {
                    otherEvents.add(element)
                }
            }
            otherEvents
        } else {
            emptyList()
        }
        // Enabling runs before disabling; with an empty or null list only the enable step has any
        // effect.
        updateListening(listOf(event), true)
        updateListening(events, false)
    }

    init {
        // Events are delivered on the scheduler from AndroidSchedulers before reaching the LiveData-backed
        // state.
        val eventsOnMain = events.observeOn(AndroidSchedulers.mainThread())
        val eventsReceived = EventsReceivedRef(this)
        val eventsError = ReportError
        val eventsDisposable =
            eventsOnMain.subscribe({ eventsReceived(it) }, { eventsError(it) })
        disposables.add(eventsDisposable)
        val finishedOnMain = finished.observeOn(AndroidSchedulers.mainThread())
        val finishRef = this::onEmergencyFinish
        val finishedError = ReportErrorB
        val finishedDisposable =
            finishedOnMain.subscribe({ finishRef(it) }, { finishedError(it) })
        disposables.add(finishedDisposable)
        // Stores the callback, then calls it with true at once; a later emission replaces the
        // stored one without calling the old one with false.
        val storeCallback: ((Boolean) -> Unit) -> Unit = {
            emergencyFinishCallback = it
            it.invoke(true)
        }
        val callbackError = ReportErrorD
        // There is no observeOn here, so storeCallback runs on whichever thread callbacks emits
        // on.
        val callbackDisposable =
            callbacks.subscribe({ storeCallback(it) }, { callbackError(it) })
        disposables.add(callbackDisposable)
    }
}
