/*
 * Pushes each test result into the presenter's resultSubject for its subscribers.
 */
package app.sensorcheck2

import com.norvivex.flex.loneworker.mvp.tests.beans.TestResult

class ResultForwarder(private val presenter: SensorCheckPresenter) : Function1<TestResult, Unit> {
    override fun invoke(it: TestResult) {
        presenter.resultSubject.onNext(it)
    }
}
