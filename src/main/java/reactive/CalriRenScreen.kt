/*
 * Drives the alarm screen, a fragment that binds its views on creation. On each resume it takes a
 * presenter from the emergency records and subscribes to the presenter's mode, user property,
 * time-left and error streams. Each stream is moved to the main thread and feeds a handler built
 * with this screen. showCallState decides which controls are visible and clickable in the armed,
 * refreshing and disarmed states. onPause stops the record source, pauses the feature loader and
 * unbinds the view from the last presenter.
 */
package reactive

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import alerts.EventListener
import app.analytics.AutoTagLogger
import app.analytics.Logger2
import app.callrequest.CallbackHandler
import com.norvivex.flex.features.yellow_alarm.AlarmClockView
import com.norvivex.flex.novatek.R
import app.accounts.dialog.ChannelsClickListener
import app.accounts.dialog.CompositeClickListener
import app.emergency2.EmergencyManager2
import app.errors.ErrorEvent
import app.errors.ErrorStateFactory
import app.context.FeatureHelper2
import app.lwp.settings.BaseLwpFragment
import network.HttpError
import network.TextError
import app.handlers2.AlarmStateBinder
import app.handlers2.BindViewMessage
import app.handlers2.BindViewResultHandler
import app.handlers2.LwpManager
import app.handlers2.ErrorHandler
import app.handlers2.LongValueSetter
import app.handlers2.ResultLogLambda
import app.handlers2.StateChangeHandler
import app.handlers2.StateLoggingHandler
import app.handlers2.TimerValueLogger
import app.handlers2.CalriRenLogger
import app.handlers2.CalriRenPresenter
import app.handlers2.CalriRenSelector
import app.state.LwpState
import app.ui.support.hide
import app.ui.support.makeInvisible
import app.ui.support.show
import app.covert.ui.ClickHandler
import app.util.DebouncedClickListener
import app.view.CallView
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers

class CalriRenScreen : BaseLwpFragment(), CallView {

    var stopButton: TextView? = null
    var descriptionText: TextView? = null
    var alarmClockView: AlarmClockView? = null
    var rootLayout: ViewGroup? = null
    var alertText: TextView? = null
    var sensorStatusImage: ImageView? = null

    val emergencyManager = EmergencyManager2()
    val presenterLoader = FeatureHelper2(CalriRenFeature::class.java)
    var presenter2: CalriRenPresenter? = null
    var reminderToast: Toast? = null

    /**
     * View references stay null until this runs. Every later use goes through safe calls, so a
     * missing view is skipped.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater
            .inflate(R.layout.fragment_yellow_alarm, container, false)

        rootLayout = view.findViewById(R.id.clCalriRenRoot)
        stopButton = view.findViewById(R.id.btnCalriRenStop)
        descriptionText = view.findViewById(R.id.tvCalriRenDescriptionText)
        alertText = view.findViewById(R.id.tvCalriRenAlertText)
        alarmClockView = view.findViewById(R.id.viewCalriRenClock)
        sensorStatusImage = view.findViewById(R.id.imageViewCalriRenSensorStatus)
        sensorStatusImage?.setOnClickListener(ClickHandler(this, 8))

        return view
    }

    /**
     * NoException marks the cleared state: the alert line is hidden and no toast is shown. For any
     * other error, the previous toast is cancelled before a new one is made.
     */
    override fun onError(error: ErrorEvent) {
        val reason = error.exceptionName()

        if (reason == "NoException") {
            alertText?.makeInvisible()
            return
        }

        reminderToast?.cancel()

        // The suffix depends on the type. A TextError with text Timeout gives the error string
        // followed by ": Timeout". An HttpError appends the response message, and any other error
        // adds nothing.
        val message = getString(R.string.yellow_error) + run {
            when (error) {
                is TextError -> ": " + error.text
                is HttpError -> ": " + error.response.message()
                else -> ""
            }
        }

        AutoTagLogger.debug { "onError $message" }

        reminderToast = Toast.makeText(requireContext(), message, Toast.LENGTH_LONG)
        reminderToast?.show()

        // Only a connection loss gets its own alert text; every other reason shows the generic
        // error string.
        if (reason == "ConnectionLostException") {
            alertText?.setText(R.string.yellow_connection_error)
        } else {
            alertText?.setText(R.string.yellow_error)
        }
        alertText?.show()
    }

    /**
     * presenter2 is kept after unbinding, so showCallState can still query it until the next
     * presenter is stored.
     */
    override fun onPause() {
        emergencyManager.stop()
        presenterLoader.pause()
        super.onPause()
        presenter2?.unbindView(this)
    }

    override fun onResume() {
        Logger2.debug(TAG, "onResume() called")

        super.onResume()

        // Sets the disarmed layout before any presenter emits, so the screen starts from that
        // state on every resume.
        showCallState(LwpState.DISARMED)

        // Each emitted record is reduced to its presenter, which is stored in presenter2 and then
        // wired up. An error in this outer stream ends it quietly through onErrorResumeNext.
        emergencyManager
            .observeRecords()
            .map(LwpManager::host)
            .doOnNext { presenter2 = it }
            .doOnNext { presenter ->
                AutoTagLogger.debug(BindViewMessage)
                // Repeated mode states are dropped. On an error, the DISARMED fallback reaches
                // only the final subscriber, because StateChangeHandler sits upstream of
                // onErrorReturnItem and so the layout is not reset.
                presenter.modeStateSubject
                    .compose(presenter.untilDetached(this))
                    .distinctUntilChanged()
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnNext(StateChangeHandler(this))
                    .onErrorReturnItem(LwpState.DISARMED)
                    .subscribe { StateLoggingHandler(it) }

                // User properties are reduced to a flag and deduplicated, so AlarmStateBinder runs
                // only when the flag changes. This stream is tied to the presenter's lifecycle
                // rather than to this view's detachment.
                presenter.interactor
                    .userProperties
                    .compose(presenter.bindToLifecycle())
                    .map { CalriRenSelector(it) != false }
                    .distinctUntilChanged()
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnNext(AlarmStateBinder(this, presenter)::invoke)
                    .subscribe { CalriRenLogger(it) }

                // Every time value goes to LongValueSetter. The -1 fallback on error likewise
                // reaches only the final subscriber, not the clock.
                presenter.timeLeftSubject
                    .compose(presenter.untilDetached(this))
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnNext(LongValueSetter(this)::invoke)
                    .onErrorReturnItem(-1L)
                    .subscribe { TimerValueLogger(it) }

                // Errors are logged before the detach binding is applied, then passed to
                // ErrorHandler on the main thread. NO_ERROR is the fallback item if the stream
                // fails.
                presenter.errorSubject
                    .doOnNext { ResultLogLambda(it) }
                    .compose(presenter.untilDetached(this))
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnNext(ErrorHandler(this))
                    .onErrorReturnItem(ErrorStateFactory.NO_ERROR)
                    .subscribe { BindViewResultHandler(it) }

                // Tapping the root starts the presenter. The root takes taps only in the disarmed
                // layout, where showCallState makes it clickable.
                rootLayout?.setOnClickListener(DebouncedClickListener {
                    presenter.start()
                })

                stopButton?.setOnClickListener(CompositeClickListener(presenter, 12))

                alarmClockView?.setOnClickListener(ChannelsClickListener(presenter, 8))
            }
            .onErrorResumeNext(Observable.empty())
            .subscribe()

        emergencyManager.subscribe(CallbackHandler(this, 1))

        // The cast throws ClassCastException if the activity is not an EventListener.
        presenterLoader.subscribeDisablePop(activity as EventListener)
    }

    /**
     * Forwards each time value unchanged to the clock view.
     */
    override fun setTimeout(time: Long) {
        AutoTagLogger.verbose { "tick: time=$time" }

        alarmClockView?.setTime(time)
    }

    /**
     * The alert line is hidden on every state change, so an error shown by onError stays only
     * until the next state arrives.
     */
    override fun showCallState(state: LwpState) {
        AutoTagLogger.verbose { "setState: state=$state" }

        alertText?.makeInvisible()

        when (state) {
            LwpState.ARMED -> {
                stopButton?.show()
                rootLayout?.isClickable = false
                alarmClockView?.apply {
                    isClickable = true
                    setActive(true)
                }
                descriptionText?.setText(R.string.yellow_timer_description)
                sensorStatusImage?.apply {
                    // Level 1 is used only when a presenter exists and reports the sensor as not
                    // connected. If there is no presenter yet, or the sensor is connected, level 0
                    // is used.
                    setImageLevel(if (presenter2?.isSensorConnected() == false) 1 else 0)
                }
                sensorStatusImage?.show()
            }

            // Same as ARMED, except the clock ignores taps and is reset to -1 until the timer
            // starts.
            LwpState.REFRESHING -> {
                stopButton?.show()
                rootLayout?.isClickable = false
                alarmClockView?.apply {
                    isClickable = false
                    setActive(true)
                    setTime(-1)
                }
                descriptionText?.setText(R.string.yellow_timer_description)
                sensorStatusImage?.apply {
                    setImageLevel(if (presenter2?.isSensorConnected() == false) 1 else 0)
                }
                sensorStatusImage?.show()
            }

            // Disarmed is the only state in which the root takes taps and the clock is both
            // inactive and not clickable.
            LwpState.DISARMED -> {
                stopButton?.makeInvisible()
                rootLayout?.isClickable = true
                alarmClockView?.apply {
                    isClickable = false
                    setActive(false)
                }
                descriptionText?.setText(R.string.yellow_start_description)
                sensorStatusImage?.hide()
            }
        }
    }

    companion object {

        @JvmField val TAG = CalriRenScreen::class.java.simpleName
    }

}
