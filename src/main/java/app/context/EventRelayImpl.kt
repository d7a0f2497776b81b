package app.context

import app.diff2.SchedulerProvider
import br.c_2
import cq.l_2

/**
 * Each emit pushes a new marker object, and observers receive it on the main thread.
 */
class EventRelayImpl(private val schedulerProvider: SchedulerProvider) : EventRelay {
    private val subject: c_2<Any> = c_2()

    override fun emit() {
        subject.onNext(Any())
    }

    override fun observe(): l_2<Any> {
        // Switching threads here keeps emit callable from any thread.
        return subject.observeOn(schedulerProvider.mainThread())
    }
}
