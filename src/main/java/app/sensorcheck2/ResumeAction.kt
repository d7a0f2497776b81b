package app.sensorcheck2

/**
 * Pushes index 1 into the presenter's index subject when run.
 */
class ResumeAction(private val owner: SensorCheckPresenter) : gq.a_2 {
    override fun run() {
        owner.indexSubject.onNext(1)
    }
}
