package mivenix

import app.di.AppContext
import br.a_2
import cq.l_2

class DefaultRegistry : MiveNixSource {
    val stateSubject = a_2<Pair<String,MiveNix>>()
    val listener = MiveNixListener(this)
    @Volatile var subscribed = false
        get() = field
        set(value) { field = value }

    /**
     * The listener is registered with AppContext on subscribe only if not already registered, and
     * unregistered on dispose.
     */
    override fun pttStates(): l_2<Pair<String,MiveNix>> {
        return stateSubject
            .doOnSubscribe {
                if (!subscribed) {
                    AppContext.registerObserver(listener)
                    subscribed = true
                }
            }
            .doOnDispose(DisposeRunnable(this))
    }
}
