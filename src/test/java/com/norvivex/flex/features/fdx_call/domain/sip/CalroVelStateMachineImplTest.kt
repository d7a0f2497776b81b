package com.norvivex.flex.features.fdx_call.domain.sip

import app.call2.CallMachineHarness
import com.norvivex.flex.FlexTestRunner
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import java.util.concurrent.TimeUnit

/**
 * FDX call state machine (CalroVelStateMachineImpl over a call session): an outgoing call signals
 * its receiver and waits for ringing; ringing moves it on; no ringing within 5 s ends the call and
 * records it as missed for the receiver; a GSM call during incoming ringing dismisses the caller.
 */
@RunWith(FlexTestRunner::class)
@Config(application = android.app.Application::class)
class CalroVelStateMachineImplTest : CallMachineHarness() {

    private val machine = machine(::CalroVelStateMachineImpl)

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

    @Test
    fun gsmCallDuringIncomingRingingDismissesTheCaller() {
        machine.fireIncomingCall(bob, false)
        assertTrue(session.currentState() is CalroVelStateMachineImpl.SessionIncomingRinging)
        calls.clear()

        machine.fireGsmCall()

        assertTrue(calls.toString(), calls.contains("CallListener.dismissUser($bob)"))
        assertTrue(calls.toString(), calls.none { it == "CallListener.dismissUser($me)" })
    }
}
