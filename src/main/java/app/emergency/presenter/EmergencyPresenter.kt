/*
 * Runs an emergency countdown dialog through subjects shared on the manager's transmit handle. A
 * countdown request opens the dialog, publishes a title and duration, then waits for the first
 * progress value: 100 runs the requested action, while 200 marks a cancel or skip. While a dialog
 * is bound, progress and title streams drive its spinner and text, and an active flag blocks new
 * requests.
 */
package app.emergency.presenter

import android.annotation.SuppressLint
import app.analytics.AutoTagLogger
import app.analytics.SilentCrashHandler
import app.di.AppComponentHolder
import app.dialog.DialogManager
import app.diff2.SchedulerProvider
import app.emergency5.CancelLwpLog
import app.emergency5.CancelTimerLabel
import app.emergency5.EmergencyManager
import app.emergency5.EmergencyTimer
import app.util.ViewPresenter
import com.norvivex.flex.features.emergency.emergency_dialog.EmergencyDialog
import com.norvivex.flex.novatek.R
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.BehaviorSubject
import java.util.concurrent.TimeUnit

class EmergencyPresenter(
        private val audioInteractor: EmergencyTimer,
        private val emergencyInteractor: EmergencyManager,
        private val schedulers: SchedulerProvider
) : ViewPresenter<EmergencyDialog>(), EmergencyView {

    /**
     * Taken from the global component at construction, so the component must already be set or
     * init throws.
     */
    internal val featureManager: DialogManager

    /**
     * True from showDialog until unbindView; requestEmergencyAction returns at once while it is
     * true, and observeEnabled exposes it.
     */
    private var isActive: BehaviorSubject<Boolean> = BehaviorSubject.createDefault(false)

    /**
     * Holds only the showDialog subscriptions, cleared on unbind so a later dialog starts fresh.
     */
    private val disposables = CompositeDisposable()

    private var subscription: Disposable? = null

    init {
        featureManager = AppComponentHolder.component!!.getComponent(DialogManager::class.java)
    }

    override fun onChanged() {
        AutoTagLogger.debug { "cancelLwpTimer" }

        with(emergencyInteractor.transmitHandle!!) {
            AutoTagLogger.debug(CancelLwpLog)
            val hasTitle = doneSubject.hasValue()
            // Acts only when the current title is the settings text that observeCountAt shows, so
            // an emergency delay countdown keeps running.
            if (hasTitle) {
                val titleId = doneSubject.value
                if (titleId != null && titleId == R.string.lwp_settings_dialog_text) {
                    reset()
                    progressSubject.onNext(200)
                }
            }
        }
    }

    override fun showDialog(dialog: EmergencyDialog) {
        isActive.onNext(true)

        disposables.add(
            emergencyInteractor.transmitHandle!!
                    .progressValue
                    .compose(untilDetached(dialog))
                    .observeOn(schedulers.mainThread())
                    .doOnNext {
                        // A negative progress closes the dialog, and any other value goes to the
                        // spinner, e.g. 40 sets it to 40.
                        if (it < 0) {
                            dialog.eventLogger.removeDialog(EmergencyDialog::class.java)
                        } else {
                            dialog.spinner?.progress = it
                        }
                    }
                    .doOnError { it.printStackTrace() }
                    .onErrorResumeNext(ObservableVariant.COMPLETING)
                    .subscribe()
        )

        disposables.add(
            emergencyInteractor.transmitHandle!!
                    .doneSubject
                    .compose(untilDetached(dialog))
                    .observeOn(schedulers.mainThread())
                    .doOnNext {
                        // Title values are string resource ids, as published by
                        // createCountdownFlow.
                        dialog.alarmText?.setText(it)
                    }
                    .doOnError { it.printStackTrace() }
                    .onErrorResumeNext(NoOpObservable)
                    .subscribe()
        )

    }

    override fun cancelTimer() {
        AutoTagLogger.debug { "cancelTimer" }
        with(emergencyInteractor.transmitHandle!!) {
            AutoTagLogger.debug(CancelTimerLabel)
            // Pushing 200 after reset ends a pending countdown's take(1) with a value that
            // requestEmergencyAction filters out, so its action does not run.
            reset()
            progressSubject.onNext(200)
        }
    }

    override fun stopTimer() {
        AutoTagLogger.debug { "stopTimer" }
        // Unlike cancelTimer, no progress value is pushed, so a pending countdown keeps waiting.
        emergencyInteractor.transmitHandle!!.reset()
    }

    @SuppressLint("CheckResult")
    fun subscribeToStreams() {
        AutoTagLogger.debug { "setup" }

        emergencyInteractor
                .observeTransmit()
                .filter { it }
                .compose(bindToLifecycle())
                .doOnNext {
                    emergencyInteractor.transmitHandle!!.reset()
                }
                .subscribe({}, { SilentCrashHandler(it) })

        // When the progress stream ends, by completion or error, the dialog is removed.
        emergencyInteractor
                .transmitHandle!!
                .progressStream
                .compose(bindToLifecycle())
                .doOnTerminate { featureManager.removeDialog(EmergencyDialog::class.java) }
                .subscribe({}, { SilentCrashHandler(it) })

        // distinctUntilChanged stops a repeated true from restarting the counter, and an error is
        // swapped for a silent stream that never ends.
        subscription = emergencyInteractor.transmitHandle!!.activeSubject
                .observeOn(schedulers.mainThread())
                .distinctUntilChanged()
                .onErrorResumeNext(Observable.never())
                .subscribe({ playSound ->
                    AutoTagLogger.debug { "init playSound=$playSound" }
                    if (playSound) {
                        audioInteractor.startCounter()
                    } else {
                        audioInteractor.stopCounter()
                    }
                }, { SilentCrashHandler(it) })
    }

    override fun unbindView(view: Any) {
        AutoTagLogger.debug { "unbindView" }
        super.unbindView(view)
        disposables.clear()
        isActive.onNext(false)
    }

    override fun stop() {
        AutoTagLogger.debug { "stop" }
        super.stop()
        with(emergencyInteractor.transmitHandle!!) {
            reset()
            // Completing the subjects ends any countdown still waiting on progress without a
            // value, so no action runs.
            activeSubject.onComplete()
            timeoutSubject.onComplete()
            progressSubject.onComplete()
        }
    }

    private fun createCountdownFlow(titleId: Int, timeMillis: Long): Observable<Int> {
        AutoTagLogger.debug { "start" }

        // Waits at most one second for the first transmit state; a timeout or an empty stream
        // counts as false.
        return emergencyInteractor.observeTransmit()
                .timeout(1, TimeUnit.SECONDS, schedulers.computation2(), Observable.just(false))
                .first(false)
                .toObservable()
                .switchMap { isStarted ->
                    AutoTagLogger.debug { "start isStarted=$isStarted" }
                    when {
                        // When already transmitting, or when the dialog could not be added, 200 is
                        // answered at once and nothing is shown.
                        isStarted -> Observable.just(200)
                        !featureManager.addDialogWithoutBundle(EmergencyDialog::class.java) -> Observable.just(200)
                        else -> {
                            emergencyInteractor.transmitHandle!!.apply {
                                doneSubject.onNext(titleId)
                                timeoutSubject.onNext(timeMillis)
                            }
                            // take(1) disposes its upstream after the first value, so doOnDispose
                            // removes the dialog then, or earlier if the subscriber disposes.
                            emergencyInteractor.transmitHandle!!.progressSubject
                                    .doOnDispose { featureManager.removeDialog(EmergencyDialog::class.java) }.take(1)
                        }
                    }
                }
    }

    @SuppressLint("CheckResult")
    override fun requestEmergencyAction(timeMillis: Long, action: () -> Unit) {
        if (isActive.value!!) return

        // Only 100 runs the action; 200 from cancelTimer, an active transmit or a refused dialog
        // is dropped, and lifecycle binding ends the chain with the presenter.
        createCountdownFlow(R.string.emergency_delay_message, timeMillis)
                .compose(bindToLifecycle())
                .filter { it == 100 }
                .observeOn(schedulers.mainThread())
                .subscribe({ action() }, { it.printStackTrace() })

    }

    /**
     * Returns the raw progress, including 200, to the caller.
     */
    override fun observeCountAt(timeMillis: Long) = createCountdownFlow(R.string.lwp_settings_dialog_text, timeMillis)

    override fun observeEnabled() = isActive as Observable<Boolean>
}
