package app.beacon4

import com.norvivex.flex.features.beacon_placement.domain.model.FixedBeacon
import java.util.Date
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

/**
 * Beacon maintenance: the state a beacon is drawn and filtered with (not deployed, not seen for the
 * last-seen threshold, low battery, placed / not placed) and the list order (low battery first).
 */
@RunWith(com.norvivex.flex.FlexTestRunner::class)
@Config(application = android.app.Application::class)
class BeldaRixStateTest {

    private fun daysAgo(days: Long) = Date(System.currentTimeMillis() - TimeUnit.DAYS.toMillis(days))

    private fun beacon(id: String, status: FixedBeacon.BeaconStatus, battery: Int = 90, seen: Date? = Date(), level: Int = 1) =
        FixedBeacon(id = id, level = level, name = id, status = status, batteryLevel = battery, lastSeen = seen)

    @Test
    fun placementStateFollowsThresholds() {
        val placed = FixedBeacon.BeaconStatus.PLACED
        assertEquals(BeldaRixState.NOT_DEPLOYED, beacon("a", FixedBeacon.BeaconStatus.NOT_DEPLOYED, battery = 5, seen = daysAgo(30)).placementState(5, 20))
        assertEquals(BeldaRixState.MAINTENANCE, beacon("b", placed, battery = 5, seen = daysAgo(6)).placementState(5, 20))
        assertEquals(BeldaRixState.LOW_BATTERY, beacon("c", placed, battery = 20, seen = daysAgo(1)).placementState(5, 20))
        assertEquals(BeldaRixState.PLACED, beacon("d", placed, battery = 0, seen = null).placementState(5, 20))
        assertEquals(BeldaRixState.NOT_PLACED, beacon("e", FixedBeacon.BeaconStatus.NOT_PLACED).placementState(5, 20))
    }

    @Test
    fun maintenanceListPutsLowBatteryFirstThenByLevel() {
        val placed = FixedBeacon.BeaconStatus.PLACED
        val list = listOf(
            beacon("no-level", placed, level = 0),
            beacon("level-2", placed, level = 2),
            beacon("low", placed, battery = 10, level = 3),
            beacon("level-1", placed, level = 1)
        ).sortedWith(ScanResultComparator(20))
        assertEquals(listOf("low", "level-1", "level-2", "no-level"), list.map { it.id })
    }
}
