/*
 * Pushes each received string into the PublishSubject, which reaches only its current subscribers.
 */
package app.emergency.userfilter

import io.reactivex.subjects.PublishSubject

class EventsSubjectRef(private val eventSubject: PublishSubject<String>) : (String) -> Unit {
    override fun invoke(p1: String) {
        eventSubject.onNext(p1)
    }
}
