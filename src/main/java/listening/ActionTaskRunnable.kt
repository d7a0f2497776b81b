/*
 * Performs a follow-up step picked by kind, as an Rx Action such as a doOnComplete hook. It casts
 * target to the type that step needs, so a target of the wrong type throws ClassCastException.
 * ListeningStateStore.addItem schedules kind 0.
 */
package listening

import com.norvivex.flex.features.migration.settings.MigrationInteractor
import com.norvivex.flex.loneworker.mvp.tests.beans.SensorCheckStep
import com.norvivex.flex.loneworker.mvp.tests.beans.TestResult
import app.analytics.AutoTagLogger
import app.migration2.MigrationCompleteLog
import app.sensor.tests.EmergencyCallTest
import io.reactivex.functions.Action
import io.reactivex.rxkotlin.plusAssign

// Runs one of several deferred actions, selected by kind, against the given target.
class ActionTaskRunnable(val target: Any, val kind: Int) : Action {

    override fun run() {
        when (this.kind) {
            0 -> {
                val store = this.target as ListeningStateStore
                // From here on, store.channelStates follows the source stream. The subscription
                // joins store.disposables, so clearing them on logout ends it.
                store.disposables.plusAssign(store.channelSource.channelStates
                    .observeOn(store.scheduler.io2())
                    .subscribe(RemoteStateSink(store.channelStates), LoggingErrorHandler))
            }
            1 -> {
                AutoTagLogger.info(MigrationCompleteLog)
                (this.target as MigrationInteractor).finishMigration()
            }
            else -> {
                // Any kind other than 0 or 1 comes here. The running subscription is disposed
                // first, then one failed EMERGENCY_CALL result is emitted before onComplete,
                // because a completed subject drops later values.
                val test = this.target as EmergencyCallTest
                val disposable = test.subscription
                if (disposable != null) {
                    disposable.dispose()
                }
                test.results.onNext(TestResult(
                    SensorCheckStep.EMERGENCY_CALL,
                    false,
                    3200,
                    360,
                    ""))
                test.results.onComplete()
            }
        }
    }
}
