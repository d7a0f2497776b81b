/*
 * Shows a test's step in the dialog with countSubject's value plus one, so 2 shows as 3. It then
 * records the test as currentStep; the Int cast throws if the count is null.
 */
package app.sensorcheck2

import app.sensor.tests.SensorTest
import sensorcheck.ui.SensorCheckDialogFragment

class StepCompletionHandler(private val presenter: SensorCheckPresenter) : Function1<SensorTest, Unit> {
    override fun invoke(test: SensorTest) {
        (presenter.viewState.fragmentView as SensorCheckDialogFragment?)?.showStep(test.step, (presenter.countSubject.value as Int) + 1, test.cleanup)
        presenter.viewState.apply { currentStep = test }
    }
}
