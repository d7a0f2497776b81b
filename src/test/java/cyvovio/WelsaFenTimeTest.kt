package cyvovio

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** Time left of a running guard tour: counted down from its start, never below zero. */
class WelsaFenTimeTest {
    @Test
    fun aTourJustStartedHasItsTimeLeft() {
        val left = WelsaFenState.StartedState(600).remainingSeconds()
        assertTrue("left=$left", left in 599..600)
    }

    @Test
    fun anOverrunTourHasNoTimeLeft() {
        assertEquals(0L, WelsaFenState.StartedState(-30).remainingSeconds())
    }
}
