/*
 * Turns user properties, the sensor state stream and the check-later flag of SensorCheckStore into
 * Rx streams that tell the UI when a sensor check is required, due or valid. Most streams drop
 * updates where enabled is not true, the vehicle flag is set, or SensorCheckPresenter reports a
 * running check. All of them deliver on schedulers.main. Vehicle mode sets the check-later flag in
 * two streams, observeNextCheck clears it on a period boundary, and observeRequired and
 * observeFlagged stay silent while it is set. The period from getTimeMillis is used as seconds
 * wherever its unit shows.
 */
package app.sensor

import connection.ConnectionApi
import app.diff2.SchedulerProvider
import app.emergency2.EmergencyGateway
import app.analytics.debug
import app.lwp.SensorState
import app.sensorcheck.SensorCheckStore
import app.sensorcheck2.SensorCheckPresenter
import app.util.MainThread
import com.norvivex.connectiongateway.retrofit.gateway.dto.LwpDispatcher
import com.norvivex.connectiongateway.retrofit.gateway.dto.LwpUserProperties
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import java.text.DateFormat
import java.util.Calendar
import java.util.Date
import java.util.concurrent.TimeUnit
import kotlin.math.abs
import kotlin.math.absoluteValue
import com.google.android.datatransport.runtime.scheduling.jobscheduling.TimeProvider

/**
 * The properties gateway supplies user settings and dispatcher status, the store holds the check
 * period and the check-later flag, and the presenter tells whether a check is already running.
 */
class SensorCheckManager(
    private val sensorActions: SensorCheckStore,
    private val sensorCheckPresenter: SensorCheckPresenter,
    private val propertiesRepository: EmergencyGateway,
    private val schedulers: SchedulerProvider,
    private val dispatcherRepository: SensorStateProvider,
    private val lwpDeactivator: ConnectionApi,
) : SensorCheckRepository {
    /**
     * Starts at false so observeLastSensorCheck passes its first value. After reset pushes true,
     * the subject replays true to later subscribers and their filter blocks it, since nothing here
     * pushes false again.
     */
    private val triggerSubject = BehaviorSubject.createDefault(false)

    init {
        debug { "init" }
    }

    override fun observeState(): Observable<SensorState> {
        return dispatcherRepository.observeState()
            .observeOn(schedulers.main)
    }

    override fun reset() {
        debug { "triggerSensorCheckDialogOnLogin" }
        // Its only effect is to stop observeLastSensorCheck; no other stream reads this subject.
        triggerSubject.onNext(true)
    }

    /**
     * Emits true when the stored last check falls in year 1970, read by Calendar in the device's
     * default time zone. Vehicle mode marks check-later before the filter drops that update.
     */
    override fun observeSensorCheckPeriodTriggered(): Observable<Boolean> =
        propertiesRepository.userProperties()
            .doOnNext { userProperties ->
                if (userProperties.vehicle) {
                    sensorActions.markCheckLater()
                }
            }
            .filter { userProperties ->
                userProperties.enabled == true
                    && !userProperties.vehicle
                    && !sensorCheckPresenter.isRunning()
            }
            .map { userProperties ->
                // true when the last check date is the zero (epoch) date
                Calendar.getInstance().let { calendar ->
                    calendar.time = userProperties.lastSensorCheck
                    debug(ZeroLastCheckDateLogMessage(calendar))
                    calendar[Calendar.YEAR] == ZERO_SENSOR_YEAR
                }
            }
            .observeOn(schedulers.main)

    /**
     * Deactivation is posted to the main thread's queue, so it does not run on the caller's stack.
     */
    override fun clearState() {
        debug { "deactivateLwp" }
        // lwpDeactivator.deactivateLwp() is posted to run on the main thread.
        MainThread.post { lwpDeactivator.deactivateLwp() }
    }

    override fun observeRequired(): Observable<Boolean> {
        // skip(1) drops the first state emitted, so only later emissions equal to INACTIVE start a
        // properties lookup. flatMap keeps every earlier inner subscription, so each INACTIVE
        // emission adds another stream of property updates.
        return dispatcherRepository.observeState()
            .doOnNext { state ->
                debug(RawStateLogMessage(state))
            }
            .skip(1)
            .filter { state ->
                state == SensorState.INACTIVE
            }
            .flatMap {
                propertiesRepository.userProperties()
            }
            .filter { userProperties ->
                userProperties.enabled == true
            }
            .filter {
                !sensorCheckPresenter.isRunning() && !sensorActions.isCheckLater()
            }
            .map { userProperties ->
                // Required when there was no check yet or the check period has passed since the last one
                val lastSensorCheck = userProperties.lastSensorCheck
                // A null last check counts as required without reading any dates.
                lastSensorCheck == null || run {
                    val last = Calendar.getInstance().apply { time = userProperties.lastSensorCheck!! }
                    val now = Calendar.getInstance().apply { time = Date() }
                    // With a period of 3600 s the limit is 3,600,000 ms; a last check 7,200,000 ms
                    // ago gives 7,200,000 ≥ 3,600,000, so true.
                    now.timeInMillis - last.timeInMillis >= sensorActions.getTimeMillis() * 1000
                }
            }
            .doOnNext { required -> debug(StateUpdateLogMessage(required)) }
            .observeOn(schedulers.main)
    }

    override fun observeValidity(): Observable<Boolean> {
        // combineLatest waits for both sources to emit once, then pairs the latest of each on
        // every change. Dispatcher status passes only while enabled is true.
        return Observable.combineLatest(
            propertiesRepository.dispatchers(),
            propertiesRepository.userProperties(),
            { dispatcher: LwpDispatcher, config: LwpUserProperties -> Pair(dispatcher, config) }
        )
            .filter { dispatcherAndState -> dispatcherAndState.second.enabled == true }
            .map { dispatcherAndState -> dispatcherAndState.first.status }
            .observeOn(schedulers.main)
    }

    override fun observeLastSensorCheck(): Observable<Pair<Boolean, Date?>> {
        // Runs once. After the vehicle filter, throttleWithTimeout waits until properties have
        // been quiet for one second, and take(1) ends the stream after the first result, so later
        // property changes are not seen.
        return triggerSubject
            .filter { trigger -> !trigger }
            .flatMap {
                propertiesRepository.userProperties()
            }
            .doOnNext { userProperties ->
                if (userProperties.vehicle) {
                    sensorActions.markCheckLater()
                }
            }
            .filter { userProperties -> !userProperties.vehicle }
            .throttleWithTimeout(1, TimeUnit.SECONDS)
            .filter { userProperties ->
                userProperties.enabled == true
                    // prohibit initiation of sensor check, when it is already running
                    && !sensorCheckPresenter.isRunning()
            }
            .map { userProperties ->
                Pair(
                    userProperties.isSensorCheckValid(sensorActions.getTimeMillis(), Date())
                        .let { valid ->
                            debug(ValidLogMessage(valid))
                            valid
                        },
                    userProperties.lastSensorCheck,
                )
            }
            .take(1)
            .observeOn(schedulers.main)
    }

    /**
     * The result is in seconds and absolute, so overdue and pending look alike. Example: last
     * check at 1,000,000 ms (1000 s), period 600 s and now 1,300,000 ms (1300 s) give 1000 + 600 −
     * 1300 = 300; at 1,900,000 ms the sum is −300, returned as 300.
     */
    override fun computeValidityDays(nowMillis: Long, lastSensorCheck: Date): Int {
        // Distance in seconds between the end of the check period and now
        return (lastSensorCheck.time / 1000
            + sensorActions.getTimeMillis()
            - nowMillis / 1000
            ).toInt().absoluteValue
    }

    override fun observeNextCheck(): Observable<Pair<Boolean, Date?>> {
        // switchMap starts a fresh timer for every properties update and drops the old one. The
        // first tick lands at the end of the current period: with a period of 600 s and 1,500,000
        // ms since the last check, 600,000 − 1,500,000 % 600,000 = 300,000 ms, so 300 s, then
        // every 600 s on schedulers.io.
        return propertiesRepository.userProperties()
            .filter { configuration ->
                configuration.enabled == true && configuration.lastSensorCheck != null
            }
            .switchMap { configuration ->
                // First tick at the end of the current period, then once per period
                Observable.interval(
                    (configuration.sensorCheckPeriodSec * 1000 - (TimeProvider.now() - configuration.lastSensorCheck!!.time) % (configuration.sensorCheckPeriodSec * 1000)) / 1000,
                    configuration.sensorCheckPeriodSec,
                    TimeUnit.SECONDS,
                    schedulers.io,
                )
                    .map { configuration }
            }
            .filter { configuration -> !configuration.vehicle }
            .filter {
                // Prohibit check sensor from scheduler, when initiation check already started
                !sensorCheckPresenter.isRunning()
            }
            .map { data ->
                val now = Date()
                // The first value is true only when the whole minutes since
                // actualLastSensorCheckDate are a multiple of the period's minutes. That date is a
                // different property from the lastSensorCheck sent as the second value.
                Pair(
                    calculateRemainder(
                        now.time,
                        data.actualLastSensorCheckDate,
                        data.sensorCheckPeriodSec,
                    ) == 0L,
                    data.lastSensorCheck,
                )
            }
            .doOnNext { itData ->
                if (itData.first) {
                    debug(
                        ConfigUpdateLogMessage
                    )
                    // Clearing the flag at a period boundary lets observeRequired and
                    // observeFlagged emit again.
                    sensorActions.clearCheckLater()
                }
            }
            .observeOn(schedulers.main)
    }

    override fun observeFlagged(): Observable<Boolean> {
        // Polls every 60 s on schedulers.computation, with the first tick after 60 s. switchMap
        // drops the previous properties subscription at each tick, and getTimeMillis goes in as
        // the period in seconds.
        return Observable
            .interval(
                60,
                TimeUnit.SECONDS,
                schedulers.computation,
            )
            .switchMap {
                propertiesRepository.userProperties()
            }
            .filter { userProperties -> userProperties.enabled == true }
            .filter { userProperties -> !userProperties.vehicle }
            .filter {
                !(sensorCheckPresenter.isRunning() || sensorActions.isCheckLater())
            }
            .map { state ->
                (calculateRemainder(
                    Date().time,
                    state.actualLastSensorCheckDate,
                    sensorActions.getTimeMillis(),
                ) == 0L)
                    .also { isValidityPeriod ->
                        debug(ValidityPeriodLogMessage(isValidityPeriod))
                    }
            }
            .observeOn(schedulers.main)
    }

    /**
     * Works in whole minutes. Example: now at minute 130, last at minute 10 and a period of 3600 s
     * (60 min) give 120 % 60 = 0. A null last or the same minute returns −1, so neither counts as
     * a boundary; a periodSec below 60 makes the divisor zero.
     */
    fun calculateRemainder(nowMillis: Long, last: Date?, periodSec: Long): Long {
        var remainderMin = -1L

        if (last != null) {
            val nowMinutes = nowMillis / Min1InMls
            val lastMinutes = last.time / Min1InMls

            if (nowMinutes == lastMinutes) {
                return remainderMin
            }

            remainderMin = abs((nowMinutes - lastMinutes) % (periodSec / 60))
        }

        debug {
            "calculateRemainder last=" +
                "${last?.let { DateFormat.getInstance().format(it) }}" +
                " periodSec=$periodSec" +
                " remainderMin=$remainderMin"
        }

        return remainderMin
    }

    private companion object {
        /**
         * One minute in milliseconds, used to floor both times to whole minutes.
         */
        const val Min1InMls = 60000L
        /**
         * Compared with the calendar year of lastSensorCheck in observeSensorCheckPeriodTriggered.
         */
        const val ZERO_SENSOR_YEAR = 1970
    }
}
