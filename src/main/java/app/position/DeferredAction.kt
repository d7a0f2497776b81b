/*
 * Rx action choosing its work by kind: zero cancels PositionManager updates; any other value
 * clears EmergencyCallTest.instance and gives the target a fresh counter.
 */
package app.position

import app.sensor.tests.EmergencyCallTest
import java.util.concurrent.atomic.AtomicInteger
import io.reactivex.functions.Action

internal class DeferredAction(val target: Any, val kind: Int) : Action {

    override fun run() {
        when (kind) {
            0 -> (target as PositionManager).cancelUpdates()
            else -> {
                EmergencyCallTest.instance = null
                (target as EmergencyCallTest).pendingCount = AtomicInteger()
            }
        }
    }
}
