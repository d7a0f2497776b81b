/*
 * Relays bare signals through a PublishSubject, so a subscriber only gets signals emitted after it
 * subscribes.
 */
package app.context

import app.diff2.SchedulerProvider
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

class EventRelayImpl(private val schedulerProvider: SchedulerProvider) : EventRelay {
    private val subject: PublishSubject<Any> = PublishSubject.create()

    override fun emit() {
        // Each signal is a fresh Any; receivers can only tell that something happened.
        subject.onNext(Any())
    }

    override fun observe(): Observable<Any> {
        // Delivery moves to the main thread, whichever thread called emit.
        return subject.observeOn(schedulerProvider.mainThread())
    }
}
