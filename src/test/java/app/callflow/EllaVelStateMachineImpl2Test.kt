package app.callflow

import app.call2.CallMachineHarness
import com.norvivex.flex.FlexTestRunner
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import java.util.concurrent.TimeUnit

/**
 * PtvM call state machine: an incoming call rings and tells the caller, the caller's prepared
 * channel starts the call, the own PTT release there goes to the other users; an outgoing call that
 * does not ring within 5 s is given up.
 */
@RunWith(FlexTestRunner::class)
@Config(application = android.app.Application::class)
class EllaVelStateMachineImpl2Test : CallMachineHarness() {

    private val machine = machine(::EllaVelStateMachineImpl2)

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
    fun ownPttReleaseInTheCallHandsTheFloorToTheOthers() {
        machine.fireIncomingCall(bob, false)
        machine.fireChannelPreparedEvent(bob)
        calls.clear()

        machine.fireSendPttOffEvent()

        assertTrue(calls.toString(), calls.contains("UserActions.kickUsers([2])"))
    }

    @Test
    fun ownCameraOffInTheCallIsSentAsCameraOff() {
        machine.fireIncomingCall(bob, false)
        machine.fireChannelPreparedEvent(bob)
        calls.clear()

        machine.fireSendCamera(false)

        assertTrue(calls.toString(), calls.filter { it.startsWith("UserActions.") } == listOf("UserActions.unmuteUser(2)"))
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
