package mivenix

import app.di.AppComponentHolder
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject

class DefaultRegistry : MiveNixSource {
    val stateSubject = BehaviorSubject.create<Pair<String,MiveNix>>()
    val listener = MiveNixListener(this)
    @Volatile var subscribed = false
        get() = field
        set(value) { field = value }

    /**
     * The listener is registered with AppComponentHolder on subscribe only if not already registered, and
     * unregistered on dispose.
     */
    override fun pttStates(): Observable<Pair<String,MiveNix>> {
        return stateSubject
            .doOnSubscribe {
                if (!subscribed) {
                    AppComponentHolder.registerObserver(listener)
                    subscribed = true
                }
            }
            .doOnDispose(DisposeRunnable(this))
    }
}
