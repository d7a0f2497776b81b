package com.norvivex.flex.features.fdx_call.domain.sip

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
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import java.lang.reflect.Proxy
import java.util.concurrent.TimeUnit

/**
 * FDX call state machine (CalroVelStateMachineImpl over a call session): an outgoing call signals
 * its receiver and waits for ringing; ringing moves it on; no ringing within 5 s ends the call and
 * records it as missed for the receiver.
 */
@RunWith(FlexTestRunner::class)
@Config(application = android.app.Application::class)
class CalroVelStateMachineImplTest {

    private val me = UserEntry().apply { userId = 1 }
    private val bob = UserEntry().apply { userId = 2 }
    private val timers = TestScheduler()
    private val calls = mutableListOf<String>()

    /** Records every call on [type] as "Type.method(args)" and answers with [answer] or a default. */
    private inline fun <reified T> recorder(crossinline answer: (String) -> Any? = { null }): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, m, args ->
            calls += "${T::class.java.simpleName}.${m.name}(${args?.joinToString() ?: ""})"
            answer(m.name) ?: when (m.returnType) {
                java.lang.Boolean.TYPE -> false
                Integer.TYPE -> 0
                else -> null
            }
        } as T

    /** The session the app builds (one idle state that the machine configures by label). */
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

    private val machine = CalroVelStateMachineImpl(
        CallParticipantController(recorder<ChannelController>(), recorder<CallController> { if (it == "getCurrentUser") me else null },
            recorder<ChannelCreator>(), recorder<UserActions>()),
        CallStateMachine(session),
        recorder<CallListener>(),
        recorder<ChannelController>(),
        recorder<CallController> { if (it == "getCurrentUser") me else null },
        recorder<SchedulerProvider> { timers },
    )

    @Test
    fun outgoingCallSignalsTheReceiverAndRingingMovesItOn() {
        machine.fireOutgoingCall(listOf(bob), false)

        assertTrue(session.currentState() is CalroVelStateMachineImpl.SessionOutgoingCall)
        assertTrue(calls.toString(), calls.contains("UserActions.setUsersMuted([2], false)"))

        machine.fireRinging(bob)

        assertTrue(session.currentState() is CalroVelStateMachineImpl.SessionOutgoingRinging)
    }

    @Test
    fun noRingingWithinFiveSecondsEndsTheCallAsMissed() {
        machine.fireOutgoingCall(listOf(bob), false)
        calls.clear()

        timers.advanceTimeBy(5, TimeUnit.SECONDS)

        assertTrue(session.isFinished())
        assertTrue(calls.toString(), calls.contains("UserActions.restoreUsers([2])"))
        assertEquals(calls.toString(), 1, calls.count { it.startsWith("CallListener.updateUsers([2") && it.endsWith("FDX)") })
    }
}
