package app.callflow

import app.call2.CallListener
import app.call2.CallParticipantController
import app.call2.CallStateMachine
import app.diff2.SchedulerProvider
import app.model2.UserEntry
import app.state.timed.BaseStateMachine
import app.state.timed.TimedStateMachine
import call.control.CallController
import call.control.ChannelController
import call.control.ChannelCreator
import call.control.UserActions
import call.session.CallSessionApi
import com.norvivex.flex.FlexTestRunner
import io.reactivex.schedulers.Schedulers
import io.reactivex.schedulers.TestScheduler
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import java.lang.reflect.Proxy
import java.util.concurrent.TimeUnit

/**
 * PtvM call state machine: an incoming call rings and tells the caller, the caller's prepared
 * channel starts the call; an outgoing call that does not ring within 5 s is given up.
 */
@RunWith(FlexTestRunner::class)
@Config(application = android.app.Application::class)
class EllaVelStateMachineImpl2Test {

    private val me = UserEntry().apply { userId = 1 }
    private val bob = UserEntry().apply { userId = 2 }
    private val timers = TestScheduler()
    private val calls = mutableListOf<String>()

    private inline fun <reified T> recorder(crossinline answer: (String) -> Any? = { null }): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, m, args ->
            calls += "${T::class.java.simpleName}.${m.name}(${args?.joinToString() ?: ""})"
            answer(m.name) ?: when (m.returnType) {
                java.lang.Boolean.TYPE -> false
                Integer.TYPE -> 0
                else -> null
            }
        } as T

    private inner class Session : BaseStateMachine(Schedulers.trampoline(), Schedulers.trampoline(), timers), CallSessionApi {
        private val listeners = LinkedHashMap<String, (TimedStateMachine) -> Unit>()

        inner class Idle : TimedStateMachine(timers) {
            init { listeners.values.forEach { it(this) } }
        }

        init { setState(Idle()) }

        override fun isFinished() = currentState() is Idle
        override fun finishSession() = setState(Idle())
        override fun addSessionFinishedState(label: String, callback: (TimedStateMachine) -> Unit) {
            listeners[label] = callback
            setState(Idle())
        }
        override fun removeSessionFinishedState(label: String) {
            listeners.remove(label)
            setState(Idle())
        }
    }

    private val session = Session()

    private val machine = EllaVelStateMachineImpl2(
        CallParticipantController(recorder<ChannelController>(), recorder<CallController> { if (it == "getCurrentUser") me else null },
            recorder<ChannelCreator>(), recorder<UserActions>()),
        CallStateMachine(session),
        recorder<CallListener>(),
        recorder<ChannelController>(),
        recorder<CallController> { if (it == "getCurrentUser") me else null },
        recorder<SchedulerProvider> { timers },
    )

    @Test
    fun incomingCallRingsAndThePreparedChannelStartsTheCall() {
        machine.fireIncomingCall(bob, false)

        assertTrue(session.currentState() is EllaVelStateMachineImpl2.IncomingCallState)
        assertTrue(calls.toString(), calls.contains("UserActions.deafenUser(2)"))
        assertTrue(calls.toString(), calls.any { it.startsWith("CallListener.incomingCall(") })

        machine.fireChannelPreparedEvent(bob)

        assertTrue(session.currentState() is EllaVelStateMachineImpl2.ActiveCallState)
    }

    @Test
    fun outgoingCallWithoutRingingIsGivenUpAfterFiveSeconds() {
        machine.fireOutgoingCall(listOf(bob), false)
        assertTrue(session.currentState() is EllaVelStateMachineImpl2.OutgoingCallState)
        calls.clear()

        timers.advanceTimeBy(5, TimeUnit.SECONDS)

        assertTrue(session.isFinished())
        assertTrue(calls.toString(), calls.contains("UserActions.restoreUsers([2])"))
        assertTrue(calls.toString(), calls.any { it.startsWith("CallListener.updateUsers([2") && it.endsWith("PTVM)") })
    }
}
