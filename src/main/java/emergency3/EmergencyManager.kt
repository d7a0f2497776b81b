/*
 * Starts and stops emergency events on the server. It builds an event from the current GPS fix and
 * indoor position, posts it over the booking of the first connection the gateway emits, and keeps
 * it in the event field until a stop request goes out. startComplexEmergency either posts the
 * event directly when no properties are given, or closes the previous event and runs
 * sendEmergencyOnline. That path also sets the active flag, may dispatch an LWP emergency and a
 * panic call, and runs the email and starter steps. The event field is shared between the
 * synchronized entry points and the Rx callbacks, and every subscription is handed to setDisposer.
 */
package emergency3

import android.content.Context
import android.location.Location
import app.analytics.AutoTagLogger
import app.analytics.SilentCrashHandler
import app.context.FeatureHelper2
import app.di.AppComponentHolder
import app.emergency2.EmergencyGateway
import app.emergency3.EmergencyFeature
import app.emergencymedia.MediaController
import app.indoor.IndoorPosition
import app.location.IndoorLocationSource
import com.norvivex.flex.SettingsStore
import app.ui.support.isNovatekDefault
import app.util.BaseCallPresenter
import app.emergency5.ErrorRetryMapper
import com.norvivex.connectiongateway.retrofit.emergency.dto.EmergencyEvent
import com.norvivex.connectiongateway.retrofit.emergency.dto.EmergencyEventData
import com.norvivex.connectiongateway.retrofit.emergency.dto.EmergencyEventType
import com.norvivex.connectiongateway.retrofit.gateway.dto.LwpUserProperties
import com.norvivex.connectiongateway.retrofit.indoor.dto.GPSCoordinates
import com.norvivex.connectiongateway.retrofit.indoor.dto.IndoorPositionResponse
import com.norvivex.connectiongateway.retrofit.indoor.dto.PixelCoordinates
import com.norvivex.flex.AppSettings2
import kotlin.LazyThreadSafetyMode
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

/**
 * Used to operate panic events
 */
class EmergencyManager(val context: Context) :
    BaseCallPresenter(), MediaController, KoinComponent {

    /**
     * Holds the last event posted or being posted. It is written from Rx callbacks outside the
     * synchronized methods as well as inside them, and is null after a stop or a failed post.
     */
    @Volatile
    var event: EmergencyEvent? = null

    /**
     * Each feature action below runs in a useFeature lambda on this helper, which passes in the
     * object that has emergencyActive, emergencyController and sendEmergency.
     */
    val eventBus = FeatureHelper2(EmergencyFeature::class.java)

    /**
     * Resolved at construction, so the !! makes the constructor throw when
     * AppComponentHolder.component is null.
     */
    private val locationProvider: IndoorLocationSource =
        AppComponentHolder.component!!.getComponent(IndoorLocationSource::class.java)

    /**
     * Fetched from Koin on first use; SYNCHRONIZED makes the initializer run once even if Rx
     * threads reach it at the same time.
     */
    private val connectionRepository: EmergencyGateway by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        get<EmergencyGateway>()
    }

    private val settingsProvider: SettingsStore by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        get<SettingsStore>()
    }

    private val flexController: AppSettings2 by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        get<AppSettings2>()
    }

    init {
        AutoTagLogger.debug { "init" }
    }

    /**
     * The id is read first and is -1 when there is no event. The filter then lets the request
     * through only for ids above zero, so an event the server never numbered is dropped without a
     * stop call.
     */
    @Synchronized
    override fun stopEmergency() {
        val eventId = event?.event?.id ?: -1
        AutoTagLogger.info { "stopEmergency eventId=$eventId" }
        event?.let { current ->
            setDisposer(connectionRepository
                .connections()
                .take(1)
                .filter { eventId > 0 }
                .flatMap { it.booking!!.stopEmergency(current).retryWhen { errors -> ErrorRetryMapper(errors) } }
                .subscribe(
                    { AutoTagLogger.info { "stopEmergency response=$it" } },
                    { error ->
                        error.printStackTrace()
                        AutoTagLogger.info { "stopEmergency error=$error" }
                    }))
        }
        // Cleared at once, without waiting for the server response or for a connection.
        event = null
    }

    /**
     * Battery alarm and warning start an emergency through emergencyController; any other type
     * goes to sendEmergency. dispatchEmergency is the caller in this class.
     */
    override fun onEmergencyEvent(type: EmergencyEventType) {
        AutoTagLogger.info { "sendEmergency LWP type=$type" }
        when (type) {
            EmergencyEventType.BATTERY_ALARM,
            EmergencyEventType.BATTERY_WARNING -> eventBus.useFeature {
                it.emergencyController.startEmergency(type)
            }
            else -> eventBus.useFeature { it.sendEmergency(type) }
        }
    }

    /**
     * Does nothing when properties is null. Unlike sendEmergencyOnline, it posts no server event
     * here; it only sets the active flag, dispatches and may register the panic call handler.
     */
    @Synchronized
    override fun startOutsideEmergencyOnline(type: EmergencyEventType, properties: LwpUserProperties?) {
        AutoTagLogger.info { "startComplexOutsideEmergencyOffline type=$type" }

        if (properties != null) {
            flexController.refresh()
            eventBus.useFeature {
                it.emergencyActive.onNext(properties.isPanicCallEnabled(type))
                dispatchEmergency(this@EmergencyManager, type, properties)

                if (properties.isPanicCallEnabled(type)) {
                    eventBus.useFeature(PanicCallHandler(properties, this@EmergencyManager, type))
                }
            }
        }
    }

    /**
     * With null properties the event is posted directly. Otherwise the stored event is closed
     * first and the online path runs, which also posts through sendOfflineEmergency.
     */
    @Synchronized
    override fun startComplexEmergency(type: EmergencyEventType,
                                       properties: LwpUserProperties?) {
        // pttOnly: a device without a screen, used by its PTT keys alone.
        AutoTagLogger.info { "startComplexEmergencyOnline type=$type pttOnly=" + flexController.hasNoScreen() }
        flexController.refresh()

        if (properties == null) {
            sendOfflineEmergency(type)
        } else {
            updateEmergencyEvent(type)
            sendEmergencyOnline(type, properties)
        }
    }

    private fun sendOfflineEmergency(type: EmergencyEventType) {
        AutoTagLogger.info { "sendEmergencyInsideOnline type=$type" }

        // A yellow alarm posts nothing and leaves the stored event untouched.
        if (type == EmergencyEventType.YELLOW_ALARM) {
            return
        }

        // Keeps a handle on the event this call posts, so the success callback can tell whether
        // event still points to it.
        var posted: EmergencyEvent? = null
        val disposable = connectionRepository.connections()
            .take(1)
            .compose(bindToLifecycle())
            // closes the previous event before a new one is posted
            .doOnNext {
                // Runs before switchMap replaces event, so it sends a stop for a copy of the old
                // event, and only when that event's id is above zero.
                if (event != null) {
                    val previousEvent = event?.copy()
                    if (previousEvent != null && previousEvent.event.id > 0) {
                        AutoTagLogger.info { "stopPreviousEmergency id=${previousEvent.event.id}" }
                        setDisposer(
                            it.booking!!.stopEmergency(previousEvent).subscribe({ },
                                { error -> AutoTagLogger.info { error } }
                            ))
                    }
                }
            }
            .switchMap {
                val gps: Location? = locationProvider.gpsLocation
                val indoorPosition: IndoorPosition? = locationProvider.indoorPosition
                // A locationId of -1 marks an unusable indoor position; then locationId, levelId
                // and indoorPosition are all sent as null.
                val indoorPositionValid = if (indoorPosition?.locationId != -1) indoorPosition else null

                // With no GPS fix the event carries 0.0/0.0, 0 satellites and accuracy 0f. floor
                // is null only when there is no fix or no extras; Bundle.getInt returns 0 for a
                // missing key, so a fix with extras but no floor sends 0.
                val eventData = EmergencyEventData(type = type,
                    gps = EmergencyEventData.Gps(gps?.latitude ?: 0.0, gps?.longitude ?: 0.0),
                    satellites = gps?.extras?.getInt("satellites_fix") ?: 0,
                    floor = gps?.extras?.getInt("floor") ?: null,
                    accuracy = gps?.accuracy ?: 0f,
                    locationId = indoorPositionValid?.locationId?.toLong(),
                    levelId = indoorPositionValid?.levelId?.toLong(),
                    indoorPosition = indoorPositionValid?.let {
                        IndoorPositionResponse.Content(pixelCoordinates = it.pixelPosition?.let {
                            PixelCoordinates(it.x, it.y, it.maxDeviation)
                        }, gpsCoordinates = it.gpsPosition?.let {
                            GPSCoordinates(it.lat, it.lon)
                        }, levelId = it.levelId, locationId = it.locationId, time = it.time, userId = it.userId,
                            floor = it.floor)
                    }
                )
                posted = EmergencyEvent(eventData)
                // Stored before the request, so a stopEmergency that runs before the response
                // already sees this event, but without the server id.
                event = posted

                AutoTagLogger.info { "postEmergency type=$type" }
                // take(1) upstream means switchMap only ever maps one connection here.
                it.booking!!.startEmergency(posted!!).retryWhen { errors -> ErrorRetryMapper(errors) }
            }
            .subscribe(
                {
                    // For example, emergencyId 42 gives the posted event id 42. If another post or
                    // a stop has replaced event meanwhile, the posted event is closed right away
                    // instead of being kept.
                    if (it.success) {
                        synchronized(this@EmergencyManager) {
                            val created = posted
                            val emergency = created?.event
                            // The id is set in place on the posted event. stopEmergency and the
                            // close-previous steps only send events whose id is above zero.
                            emergency?.id = it.emergencyId
                            AutoTagLogger.info { "emergency created id=${emergency?.id}" }
                            // The event is no longer the stored one, so it is closed here.
                            if (created != null && event !== created) {
                                setDisposer(connectionRepository
                                    .connections()
                                    .take(1)
                                    .flatMap { c -> c.booking!!.stopEmergency(created).retryWhen { errors -> ErrorRetryMapper(errors) } }
                                    .subscribe({ },
                                        { error -> AutoTagLogger.info { error } }))
                            }
                        }
                    }
                },
                {
                    // Any failure, after the retries, clears event even if a newer post has
                    // already replaced it.
                    event = null
                    AutoTagLogger.info { "sendEmergency error=$it" }
                }
            )

        setDisposer(disposable)

    }

    /**
     * Logs the call, SMS and email flags, then does all of its work inside one useFeature block.
     */
    override fun sendEmergencyOnline(type: EmergencyEventType, lwpUserProperties: LwpUserProperties) {
        AutoTagLogger.info { "sendEmergencyOutsideOnline gsm=${lwpUserProperties.isPanicCallEnabled(type)}" +
            " sms=${lwpUserProperties.panicSmsEnabled}" +
            " email=${lwpUserProperties.panicEmailEnabled}" +
            " " }

        eventBus.useFeature {
            // The active flag uses the default PTT handling. The call decision below passes
            // checkPhone = false, so the two can differ.
            it.emergencyActive.onNext(lwpUserProperties.isPanicCallEnabled(type))

            dispatchEmergency(this@EmergencyManager, type, lwpUserProperties)

            if (lwpUserProperties.isPanicCallEnabled(type, checkPhone = false)) {
                eventBus.useFeature(PanicCallHandler(lwpUserProperties, this@EmergencyManager, type))
            }


            // This posts the server event and closes the previous one. The panic email and SMS
            // below are sent on their own, without waiting for that post.
            sendOfflineEmergency(type)

            // Uses a separate first connection. The email dispatcher receives it, and
            // EmergencyStarter runs after the dispatcher in the same callback.
            val disposable = connectionRepository.connections()
                .take(1)
                .compose(bindToLifecycle())
                .subscribe(
                    { connection ->
                        PanicEmailDispatcher(this@EmergencyManager, lwpUserProperties, type)(connection)
                        EmergencyStarter(this@EmergencyManager, lwpUserProperties, type)()
                    },
                    { error -> AutoTagLogger.info { error } }
                )

            setDisposer(disposable)
        }


    }


    /**
     * Sends a stop for the stored event when its id is above zero, but leaves event set; the next
     * post replaces it. Errors go to SilentCrashHandler.
     */
    private fun updateEmergencyEvent(type: EmergencyEventType) {
        AutoTagLogger.info { "stopPreviousEmergency" }
        if (type == EmergencyEventType.YELLOW_ALARM) {
            return
        }

        val disposable = connectionRepository
            .connections()
            .take(1)
            .compose(bindToLifecycle())
            .subscribe(
                {
                    if (event != null) {
                        val previousEvent = event?.copy()
                        if (previousEvent != null && previousEvent.event.id > 0) {
                            AutoTagLogger.info { "stopPreviousEmergency id=${previousEvent.event.id}" }
                            setDisposer(it.booking!!.stopEmergency(previousEvent)
                                .subscribe({ },
                                    { error -> AutoTagLogger.info { error } }))
                        }
                    }
                },
                { SilentCrashHandler(it) })
        setDisposer(disposable)
    }

    companion object {
        /**
         * Calls onEmergencyEvent only when isLwpEmergencyEnabled(type) is true and
         * isNovatekDefault() is false.
         */
        private fun dispatchEmergency(manager: EmergencyManager,
                                      type: EmergencyEventType,
                                      properties: LwpUserProperties) {
            val sendLwpEmergency = {
                if (properties.isLwpEmergencyEnabled(type)) manager.onEmergencyEvent(type)
            }

            // On Novatek-default setups no LWP emergency is dispatched, even when
            // isLwpEmergencyEnabled is true. Only an error is logged.
            if (!isNovatekDefault()) {
                sendLwpEmergency()
            } else {
                AutoTagLogger.error { "emergency dispatch skipped" }
            }
        }
    }
}
