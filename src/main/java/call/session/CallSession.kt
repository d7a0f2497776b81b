/*
 * Runs the call session as a state machine that starts in FinishedState and keeps labelled
 * listeners for that state. Each time a FinishedState is constructed, every registered listener is
 * called with it. Adding or removing a listener fires SessionFinishedEvent, which FinishedState
 * answers by building a fresh FinishedState, so the listeners run again.
 */
package call.session

import app.analytics.tlog
import app.di.ServiceHost
import app.ptt4.PttManager
import app.provider.UserManager
import app.state.timed.BaseStateMachine
import app.state.timed.CallCommand
import app.state.timed.TimedStateMachine
import connection.ConnectionApi
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.ConcurrentHashMap

class CallSession(
    private val serviceManagers: ServiceHost,
) : BaseStateMachine(AndroidSchedulers.mainThread(), Schedulers.io(), Schedulers.computation()), CallSessionApi {
    /**
     * Lazy so lookup happens on first use; getComponent throws if the host has no ConnectionApi
     * registered.
     */
    val callApi by lazy { serviceManagers.getComponent(ConnectionApi::class.java) }
    private val userManager by lazy { serviceManagers.getComponent(UserManager::class.java) }
    private val callManager by lazy { serviceManagers.getComponent(PttManager::class.java) }

    override fun finishSession() { tlog { "finishSession" }
        // The push-to-talk request is cleared before the state change, so listeners see it already
        // cleared.
        callManager.setPttRequested(false, -1)
        setState(FinishedState())
    }
    override fun isFinished() = currentState() is FinishedState

    override fun addSessionFinishedState(label: String, callback: (TimedStateMachine) -> Unit) {
        synchronized(stateListeners) { tlog { "addSessionFinishedState" }
            stateListeners[label] = callback
            // Firing inside the lock keeps the map change and the event together; if the current
            // state handles the event, all listeners run, including the new one.
            fire(SessionFinishedEvent())
        }
    }

    override fun removeSessionFinishedState(label: String) {
        synchronized(stateListeners) { tlog { "removeSessionFinishedState" }
            stateListeners.remove(label)
            fire(SessionFinishedEvent())
        }
    }

    private val stateListeners = ConcurrentHashMap<String, (TimedStateMachine) -> Unit>()

    init {
        val tag = CallSession::class.java.simpleName
        tlog { "init" }
        // Sets the starting state; the listener map is already initialised because it is declared
        // above this block.
        setState(FinishedState())
        this.tag = tag
    }

    inner class FinishedState: TimedStateMachine() {

        init {
            event(SessionFinishedEvent::class) { setState(FinishedState()) }
            // При каждом входе в состояние вызываются все слушатели
            synchronized(stateListeners) {
                stateListeners.values.forEach { it(this) }
            }
        }
    }

    class SessionFinishedEvent : CallCommand
}
