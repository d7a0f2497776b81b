/*
 * Drives a yellow-alarm countdown. The remaining time from the interactor goes into
 * triggerTimeSubject, whose switchMap emits one value per second into timeLeftSubject and
 * modeStateSubject (ARMED while positive, DISARMED at 0 or below). When the countdown starts below
 * triggerTime or reaches it, YELLOW_ALARM goes to emergencyEventTypeSubject, which schedules an
 * emergency through the interactor, and a 200 response code calls restart. start and restart call
 * the interactor and then request the remaining time again unless a request is already in flight,
 * while failures go through handleError into errorSubject. The sensor detector is started or
 * stopped as mode and user properties change.
 */
package app.handlers2

import android.annotation.SuppressLint
import app.state.LwpState
import app.analytics.AutoTagLogger
import app.analytics.SilentCrashHandler
import app.errors.ErrorEvent
import app.errors.ErrorStateFactory
import app.util.ViewPresenter
import app.view.CallView
import com.norvivex.connectiongateway.retrofit.common.dto.BaseResponse
import com.norvivex.connectiongateway.retrofit.emergency.dto.EmergencyEventType
import com.norvivex.connectiongateway.retrofit.sse.dto.Event
import java.util.concurrent.TimeUnit
import retrofit2.HttpException
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import io.reactivex.Observable
import com.google.gson.Gson

/**
 * Every Rx chain below drops its Disposable, and this annotation keeps lint from flagging those
 * unused subscribe() results.
 */
@SuppressLint("CheckResult")
class CalriRenPresenter(val interactor: LwpManager) : ViewPresenter<CallView>() {
    /**
     * As a PublishSubject it replays nothing, so only alarm events raised after the scheduling
     * chain in init subscribes reach it.
     */
    private val emergencyEventTypeSubject = PublishSubject.create<EmergencyEventType>()
    /**
     * start() acts only from DISARMED and restart() only from ARMED, while REFRESHING marks a
     * time-left request in flight.
     */
    val modeStateSubject = BehaviorSubject.createDefault(LwpState.DISARMED)
    val timeLeftSubject = BehaviorSubject.create<Long>()
    val errorSubject = BehaviorSubject.create<ErrorEvent>()
    /**
     * Each value replaces the running countdown through switchMap, and 0 or less ends it.
     */
    private val triggerTimeSubject = BehaviorSubject.create<Long>()

    // Remaining seconds at which the yellow alarm event is raised
    private var triggerTime = 15L

    init {
        // Each distinct check time updates triggerTime; for example 60 gives 15 and 300 gives 90.
        interactor.userProperties
            .compose(bindToLifecycle())
            .map { it.calriRenCheckTime }
            .distinctUntilChanged()
            .subscribe(
                ::updateTimerTriggerTime,
                { SilentCrashHandler(it) }
            )

        interactor.userProperties
            .compose(bindToLifecycle())
            .map { it.calriRenAllowSensorAlarm }
            .flatMap { modeStateSubject }
            .distinctUntilChanged()
            .doOnNext {
                AutoTagLogger.debug {
                    "isCalriRenAllowSensorAlarm=${isSensorAlarmAllowed()} mode state=$it"
                }

                // The detector is stopped only when sensor alarms are off and the mode is ARMED or
                // REFRESHING; every other case, DISARMED included, starts it.
                if (!isSensorAlarmAllowed() && it != LwpState.DISARMED) {
                    interactor.stopSensorDetector()
                } else {
                    interactor.startSensorDetector()
                }
            }
            .subscribe()

        interactor.observeEvents()
            .filter {
                it == Event.PERIODIC_START || it == Event.PERIODIC_STOP
            }
            .compose(bindToLifecycle())
            .doOnNext {
                AutoTagLogger.debug { "doOnNext periodic event=$it" }
                when (it) {
                    Event.PERIODIC_START -> {
                        // Skips a second request while one is in flight, since requestTimeLeft
                        // sets REFRESHING until a countdown value replaces it.
                        if (modeStateSubject.value != LwpState.REFRESHING) {
                            requestTimeLeft(interactor).subscribe()
                        }
                    }
                    // A trigger time of 0 cancels the countdown, and the switchMap then emits -1,
                    // which sets DISARMED.
                    Event.PERIODIC_STOP -> triggerTimeSubject.onNext(0L)
                    else -> {}
                }
            }
            .onErrorResumeNext { _: Throwable -> Observable.empty() }
            .subscribe()

        triggerTimeSubject
            .compose(bindToLifecycle())
            .switchMap { timeLeft ->
                AutoTagLogger.debug {
                    "setTimeLeftListener timeLeft=$timeLeft"
                }

                if (timeLeft <= 0L) {
                    Observable.just(-1L)
                } else {
                    // If the countdown starts below triggerTime, the equality check further down
                    // can never match, so the alarm is raised here. With triggerTime 15, a
                    // timeLeft of 10 alarms at once, while a timeLeft of 20 alarms at the tick
                    // showing 15.
                    if (timeLeft < triggerTime) {
                        // This is published before the alarm because the scheduling chain reads
                        // timeLeftSubject.value.
                        timeLeftSubject.onNext(timeLeft)
                        emergencyEventTypeSubject.onNext(EmergencyEventType.YELLOW_ALARM)
                    }
                    // Counts down from timeLeft to 0, one value per second
                    Observable.intervalRange(
                        0L,
                        timeLeft + 1L,
                        0L,
                        1L,
                        TimeUnit.SECONDS
                    ).map { timeLeft - it }
                }
            }
            .compose(bindToLifecycle())
            .doOnNext {
                // This runs before the alarm check so that scheduling sees the current value; a
                // timeLeft of 3 yields 3, 2, 1 and 0, one second apart.
                timeLeftSubject.onNext(it)
            }
            .doOnNext {
                // Any positive value means ARMED, while 0 or -1 means DISARMED, which also clears
                // REFRESHING.
                modeStateSubject.onNext(
                    if (it <= 0) {
                        LwpState.DISARMED
                    } else {
                        LwpState.ARMED
                    }
                )
            }
            .doOnNext {
                if (it == triggerTime) {
                    emergencyEventTypeSubject.onNext(EmergencyEventType.YELLOW_ALARM)
                }
            }
            .subscribe()

        emergencyEventTypeSubject
            .compose(bindToLifecycle())
            .switchMap {
                AutoTagLogger.debug {
                    "init emergencyEvent=$it"
                }
                // A newer alarm event drops a pending scheduling call.
                interactor.scheduleEmergency(it, timeLeftSubject.value!!)
            }
            .compose(bindToLifecycle())
            .doOnNext {
                // restart() does nothing unless the mode is still ARMED.
                if (it.code == 200) {
                    restart()
                }
            }
            .doOnNext {
                if (it.code == 100) {
                    interactor.emergencyListener.onEmergencyEvent(EmergencyEventType.YELLOW_ALARM)
                }
            }
            .subscribe()
    }

    /**
     * Missing properties and a null flag both count as allowed, so only an explicit false returns
     * false.
     */
    fun isSensorAlarmAllowed(): Boolean {
        val properties = interactor.userProperties.value
        return properties == null || properties.calriRenAllowSensorAlarm != false
    }

    /** Whether the sensors may raise the alarm; the screen's sensor icon shows it. */
    fun isSensorConnected(): Boolean = isSensorAlarmAllowed()

    fun requestTimeLeft(interactor: LwpManager): Observable<Long> {
        // REFRESHING is set before the request; a failed request becomes 0, which the countdown
        // turns into DISARMED.
        modeStateSubject.onNext(LwpState.REFRESHING)
        AutoTagLogger.debug { "requestTimeLeft" }
        return interactor.timeLeftYellow()
            .compose(bindToLifecycle())
            .map { it.timeLeft }
            .onErrorReturnItem(0L)
            .doOnNext(triggerTimeSubject::onNext)
    }

    /**
     * The countdown clock's click (ChannelsClickListener kind 8): extends a running countdown,
     * as [restart]. My reading: no source names its body.
     */
    fun onButtonClicked() = restart()

    fun restart() {
        // Only a running countdown can be extended, so DISARMED and REFRESHING return here without
        // a request.
        if (modeStateSubject.value != LwpState.ARMED) {
            return
        }

        AutoTagLogger.debug { "restart" }

        interactor
            .continueYellow()
            .onErrorReturn {
                AutoTagLogger.warn(RestartOnErrorMessage)
                handleError(this, it)
            }
            .compose(bindToLifecycle())
            .doOnNext(RefreshOnResponse(this))
            .doOnNext(ResponseSuccessForwarder(this))
            .subscribe()
    }

    fun start() {
        AutoTagLogger.debug {
            "start state=${modeStateSubject.value}"
        }

        // A start is ignored while armed or while a time-left request is in flight.
        if (modeStateSubject.value != LwpState.DISARMED) {
            return
        }

        interactor.startYellow()
            .onErrorReturn {
                AutoTagLogger.warn(StartOnErrorMessage)
                val response = handleError(this, it)
                interactor.startSensorDetector()
                response
            }
            .retry(1)
            .compose(bindToLifecycle())
            .doOnNext(RefreshOnResponse(this))
            .doOnNext(ResponseSuccessForwarder(this))
            .subscribe(
                { AutoTagLogger.debug(StartMessage(it)) },
                { AutoTagLogger.warn(StartFailedMessage(it)) }
            )
    }

    override fun stop() {
        // Moving here from another state also makes the sensor chain in init start the detector.
        modeStateSubject.onNext(LwpState.DISARMED)
    }

    private fun updateTimerTriggerTime(time: Long) {
        triggerTime = if (time < 120L) 15L else 90L
    }

    companion object {
        fun refreshIfIdle(presenter: CalriRenPresenter, interactor: LwpManager) {
            if (presenter.modeStateSubject.value != LwpState.REFRESHING) {
                presenter.requestTimeLeft(interactor).subscribe()
            }
        }

        fun handleError(presenter: CalriRenPresenter, error: Throwable): BaseResponse {
            // For HTTP errors the body is read and parsed as CalriRenErrorResponse, and only an
            // IllegalStateException from that is caught.
            if (error is HttpException) {
                val gson = Gson()

                try {
                    val errBody = error.response()?.errorBody()?.string()
                    // The error body is only parsed and required to be present
                    val errorResponse: CalriRenErrorResponse =
                        gson.fromJson(errBody, CalriRenErrorResponse::class.java)
                } catch (ex: IllegalStateException) {
                    AutoTagLogger.error(RequestMessageFailedMessage(ex))
                }
            }
            // Every error, HTTP or not, is published to errorSubject and replaced by an empty
            // BaseResponse so the caller's stream continues.
            val errorState = ErrorStateFactory.create(error, null)
            presenter.errorSubject.onNext(errorState)
            return BaseResponse()
        }
    }
}
