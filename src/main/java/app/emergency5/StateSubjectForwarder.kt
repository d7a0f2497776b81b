/*
 * Pushes each countdown value into the timer's timeoutSubject.
 */
package app.emergency5

internal class StateSubjectForwarder(private val owner: PttTimeoutController) : (Long) -> Unit {
    override fun invoke(p1: Long) {
        owner.timeoutSubject.onNext(p1)
    }

}
