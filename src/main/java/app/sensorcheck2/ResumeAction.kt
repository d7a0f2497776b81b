/*
 * On run, emits 1 into the presenter's indexSubject.
 */
package app.sensorcheck2

import io.reactivex.functions.Action

class ResumeAction(private val owner: SensorCheckPresenter) : Action {
    override fun run() {
        owner.indexSubject.onNext(1)
    }
}
