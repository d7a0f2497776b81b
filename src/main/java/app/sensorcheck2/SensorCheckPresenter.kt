package app.sensorcheck2

import app.gateway.Gateway
import app.handlers2.EmptyHolder
import app.sensor.tests.SensorTest
import com.norvivex.flex.loneworker.mvp.tests.beans.SensorCheckStep
import com.norvivex.flex.loneworker.mvp.tests.beans.TestResult
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import sensorcheck.ui.SensorCheckDialogFragment

/**
 * Runs the sensor check: the checks one after another, each step's results kept by step, then the
 * result screen. The sensor check activity and its step / result fragments attach to it while shown.
 */
class SensorCheckPresenter(val connectionManager: Observable<Gateway>) {

    /** The attached views and what they last showed. */
    class ViewState {
        var activityView: Any? = null
        var fragmentView: Any? = null
        var fragmentNum = -1
        var currentStep: SensorTest? = null
        var testResult: TestResult? = null

        /** The attached activity. */
        val view: Any?
            get() = activityView
    }

    val viewState = ViewState()

    /** The same state, as the result screen's finish action reads it. */
    val viewHolder: ViewState
        get() = viewState

    /** The gateway connections the results are sent over. */
    val gateway: Observable<Gateway>
        get() = connectionManager

    /** True while a run of the checks goes on: until the result screen's finish or [stop]. */
    val started: Boolean
        get() = isRunning()

    /** True while a check runs; the result screen's finish sets it back to false. */
    @get:JvmName("runningState")
    val isRunning: BehaviorSubject<Boolean> = BehaviorSubject.createDefault(false)

    /** Every result of the running step. */
    val resultSubject: PublishSubject<TestResult> = PublishSubject.create()

    /** Which screen the activity shows: 0 the steps, 1 the results. */
    val indexSubject: BehaviorSubject<Int> = BehaviorSubject.create()

    /** Position of the running step in [checks]; each new position runs that step. */
    val countSubject: BehaviorSubject<Int> = BehaviorSubject.createDefault(0)

    /** The running step's latest result, as the step dialog's skip button reads it. */
    val currentResult: BehaviorSubject<TestResult> = BehaviorSubject.create()

    /** The checks of this run, in the order they are made. */
    var checks: List<SensorTest> = emptyList()

    /** The last finished result of each step. */
    val results = LinkedHashMap<SensorCheckStep, TestResult>()

    private var stepSubscription: Disposable? = null
    private var disposer: Disposable? = null
    private var checkList: Disposable? = null
    private var screens: Disposable? = null

    /** The step now running, null when none. */
    val currentStep: SensorTest?
        get() = viewState.currentStep

    /** The step now running, under the name the step dialog's skip button uses. */
    val runningTest: SensorTest?
        get() = currentStep

    init {
        // start, next and the step dialog's skip button (app.accounts.dialog.ActionClickListener)
        // move the run on by pushing the next position.
        countSubject.skip(1).subscribe { runStep(it) }
    }

    fun isRunning(): Boolean = isRunning.value == true

    /**
     * Starts a run over the given checks unless one is already running.
     */
    fun start(tests: List<SensorTest>) {
        if (started) return
        isRunning.onNext(true)
        checks = tests
        results.clear()
        indexSubject.onNext(0)
        countSubject.onNext(0)
    }

    /**
     * Stops the running step and moves to the next one; after the last one shows the results.
     */
    fun next() {
        val index = countSubject.value ?: 0
        currentStep?.cleanup?.run()
        stopStep()
        countSubject.onNext(index + 1)
    }

    private fun runStep(index: Int) {
        stepSubscription?.dispose()
        if (index >= checks.size) {
            viewState.currentStep = null
            // ResumeAction: the result screen.
            ResumeAction(this).run()
            return
        }
        val test = checks[index]
        // A step's dialog shows no result until this step reports one.
        viewState.testResult = null
        StepCompletionHandler(this).invoke(test)
        stepSubscription = test.runTest()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ result ->
                ResultForwarder(this).invoke(result)
                TestResultConsumer(this).invoke(result)
                currentResult.onNext(result)
                if (!result.inProgress) {
                    results[result.step] = result
                }
            }, ErrorReporter)
    }

    private fun stopStep() {
        stepSubscription?.dispose()
        stepSubscription = null
        viewState.currentStep?.stop()
    }

    /** Keeps the sending of the results so [stop] can cancel it. */
    fun setDisposer(disposable: Disposable) {
        disposer?.dispose()
        disposer = disposable
    }

    fun attachView(view: Any) {
        if (view is android.app.Activity) {
            viewState.activityView = view
            screens?.dispose()
            screens = indexSubject.subscribe { SensorValueHandler(this).invoke(it) }
            // The first attach of the activity builds this user's check list and starts the run.
            if (NotBusyFilter(this).invoke(true)) {
                checkList?.dispose()
                @Suppress("UNCHECKED_CAST")
                checkList = CheckStreamMapper(this).invoke(EmptyHolder())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ start(it as List<SensorTest>) }, ErrorReporter)
            }
        } else {
            // Only the step dialog is kept: the step and result handlers show on it alone.
            if (view !is SensorCheckDialogFragment) return
            viewState.fragmentView = view
            viewState.currentStep?.let { StepCompletionHandler(this).invoke(it) }
            viewState.testResult?.let { TestResultConsumer(this).invoke(it) }
        }
    }

    fun detachView(view: Any) {
        if (viewState.activityView === view) {
            viewState.activityView = null
            screens?.dispose()
        }
        if (viewState.fragmentView === view) {
            viewState.fragmentView = null
        }
    }

    /**
     * Ends the run: the running step is stopped and nothing more is sent.
     */
    fun stop() {
        stopStep()
        disposer?.dispose()
        disposer = null
        checkList?.dispose()
        isRunning.onNext(false)
    }
}
