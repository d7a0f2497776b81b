/*
 * Shares one BehaviorSubject of talker and state pairs, fed by MiveNixListener. That listener
 * stays registered with AppComponentHolder only while at least one subscriber exists.
 */
package mivenix

import app.di.AppComponentHolder
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import java.util.concurrent.atomic.AtomicInteger

class DefaultRegistry : MiveNixSource {
    val stateSubject = BehaviorSubject.create<Pair<String,MiveNix>>()
    val listener = MiveNixListener(this)
    /**
     * Counts live subscriptions, while the subscribed flag tracks registration on its own so
     * DisposeRunnable can check it.
     */
    private val subscriberCount = AtomicInteger()
    @Volatile var subscribed = false
        get() = field
        set(value) { field = value }

    /**
     * The listener is registered with AppComponentHolder on subscribe only if not already registered, and
     * unregistered when the last subscriber disposes.
     */
    override fun pttStates(): Observable<Pair<String,MiveNix>> {
        return stateSubject
            .doOnSubscribe {
                subscriberCount.incrementAndGet()
                if (!subscribed) {
                    AppComponentHolder.registerObserver(listener)
                    subscribed = true
                }
            }
            .doOnDispose {
                // The last dispose unregisters at once, on the disposing thread.
                if (subscriberCount.decrementAndGet() == 0) DisposeRunnable(this@DefaultRegistry).run()
            }
    }
}
