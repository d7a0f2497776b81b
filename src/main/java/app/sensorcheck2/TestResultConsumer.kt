/*
 * Shows a test result in the dialog fragment when one is attached. It always records the result in
 * the view state.
 */
package app.sensorcheck2

import com.norvivex.flex.loneworker.mvp.tests.beans.TestResult
import sensorcheck.ui.SensorCheckDialogFragment

class TestResultConsumer(private val presenter: SensorCheckPresenter) : Function1<TestResult, Unit> {
    override fun invoke(result: TestResult) {
        (presenter.viewState.fragmentView as SensorCheckDialogFragment?)?.showResult(result)
        presenter.viewState.apply { testResult = result }
    }
}
