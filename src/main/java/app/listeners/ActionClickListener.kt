/*
 * Handles clicks for five screens from one class: the constructor's kind picks a branch, and that
 * branch casts owner to one screen type. The sensor-check branch finishes the activity, marks
 * unreached steps with code 400, serializes the non-(-1) results sorted by step to JSON and sends
 * them through the presenter's gateway with retries. The debug-config branch validates a field
 * name and stores the record off the main thread. The remaining branches go back, save pinned
 * items or start a version update.
 */
package app.listeners

import android.view.View
import app.analytics.AutoTagLogger
import app.sensorcheck2.GatewayRequest
import app.sensorcheck2.OnFinishMessage
import app.sensorcheck2.RetryOnErrorMapper
import app.sensorcheck2.FinishSuccessHandler
import app.sensorcheck2.FinishErrorLogger
import app.debugconfig.ConfigTask
import app.debugconfig.DebugServerConfigFragment
import app.debugconfig.ErrorReporter
import app.debugconfig.PostConfigLogMessage
import app.debugconfig.PostConfigNameProvider
import app.debugconfig.ServerRecordCallable
import app.debugconfig.UploadErrorHandler
import app.debugconfig.ioScheduler
import app.debugconfig.mainScheduler
import app.userlist2.EmptyTask
import com.google.gson.GsonBuilder
import com.norvivex.flex.app.pin.PinListItemsDialog
import com.norvivex.flex.app.pin.PinListItemsDialogOpener
import com.norvivex.flex.features.accounts.AccountsActivity
import com.norvivex.flex.features.sensor_check.view.SensorCheckActivity
import com.norvivex.flex.features.versionchecker.VersionChecker
import com.norvivex.flex.loneworker.mvp.tests.beans.SensorCheckStep
import com.norvivex.flex.loneworker.mvp.tests.beans.TestResult
import io.reactivex.Completable
import sensorcheck.ui.SensorResultFragment
import java.util.TreeMap

/**
 * Same scheme as DispatchingClickListener: kind picks the branch and owner must match its cast.
 */
class ActionClickListener(private val owner: Any, private val kind: Int) : View.OnClickListener {

    /**
     * A mismatched owner type throws ClassCastException on the first cast in the branch.
     */
    override fun onClick(view: View) {
        when (kind) {
            3 -> {
                // Throws ClassCastException if the fragment's activity is not a
                // SensorCheckActivity; a null presenter makes the click do nothing.
                val presenter = ((owner as SensorResultFragment).requireActivity() as SensorCheckActivity).presenter
                if (presenter != null) {
                    presenter.isRunning.onNext(false)
                    // The activity is finished before the results are built and sent, so the
                    // upload runs after the screen closes.
                    presenter.viewHolder.view?.let { (it as SensorCheckActivity).finish() }
                    AutoTagLogger.debug(OnFinishMessage)
                    // Steps follow the order of presenter.checks; countSubject's value is the
                    // first unreached index and must be non-null. Example: 5 steps with value 3
                    // give results with code 400 for the steps at indices 3 and 4.
                    val steps = presenter.checks.map { it.step }
                    // Steps that were not reached get a result with code 400
                    for (index in presenter.countSubject.value!! until steps.size) {
                        val step = steps[index]
                        presenter.results[step] = TestResult(step, 400)
                    }
                    val gson = GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ").create()
                    // Ends true only if results is non-empty and every result's component3() is
                    // -1; the first other value breaks the loop with false, and an empty map
                    // leaves it false.
                    var allUnset = false
                    for (result in presenter.results.values) {
                        allUnset = result.component3() == -1
                        if (!allUnset) {
                            break
                        }
                    }
                    // Drops results whose errorCode is -1 and orders the rest with
                    // SensorCheckStep.Comparator; a second result for the same step replaces the
                    // first.
                    val sorted = TreeMap<SensorCheckStep, TestResult>(SensorCheckStep.Comparator())
                    for (result in presenter.results.values) {
                        if (result.errorCode != -1) {
                            sorted[result.step] = result
                        }
                    }
                    val json = gson.toJson(sorted)
                    // Uses only the gateway's first emission; the subscription is handed to the
                    // presenter through setDisposer.
                    val disposable = presenter.gateway.take(1L)
                        .flatMap(GatewayRequest(allUnset, json))
                        .retryWhen(RetryOnErrorMapper)
                        .subscribe(FinishSuccessHandler, FinishErrorLogger)
                    presenter.setDisposer(disposable)
                }
            }
            2 -> {
                owner as DebugServerConfigFragment

                AutoTagLogger.verbose(PostConfigNameProvider)
                // binding!! throws if the fragment's view binding has already been released.
                val fieldName = owner.binding!!.postFieldInput.text.toString()
                val fieldValue = owner.binding!!.postValueInput.text.toString()
                val viewModel = owner.viewModel

                AutoTagLogger.verbose(PostConfigLogMessage(fieldName, fieldValue))

                // isBlank rejects whitespace-only names such as "  ", while an empty value is
                // still accepted and sent.
                if (fieldName.isBlank()) {
                    viewModel.statusMessage.value = "Invalid input. Server config field name can't be blank"
                } else {
                    // The record is written on the io scheduler; completion and error callbacks
                    // run on the main scheduler, and the subscription is kept in
                    // viewModel.disposables.
                    viewModel.disposables.add(Completable.fromCallable(ServerRecordCallable(fieldName, fieldValue, viewModel))
                        .subscribeOn(viewModel.preferences.ioScheduler())
                        .observeOn(viewModel.preferences.mainScheduler())
                        .doOnComplete(ConfigTask(viewModel, 0))
                        .doOnError(UploadErrorHandler(viewModel))
                        .subscribe(EmptyTask.INSTANCE, ErrorReporter))
                }
            }
            1 -> {
                (owner as AccountsActivity).onBackPressed()
            }
            0 -> {
                (owner as PinListItemsDialog).viewModel.savePinnedItems(PinListItemsDialogOpener)
            }
            else -> {
                // Any kind other than 0 to 3, including negative ones, lands here. The buttons are
                // disabled before the updater starts.
                val checker = owner as VersionChecker
                checker.setButtonsEnabled(false)
                checker.viewModel.updater.start()
            }
        }
    }
}
