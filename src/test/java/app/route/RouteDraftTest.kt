package app.route

import android.graphics.Color
import android.location.Location
import com.norvivex.flex.FlexTestRunner
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

/**
 * The route drawn while waypoints are added: a lone waypoint is a point without a line, more
 * waypoints are joined by one line in list order, and only a located last waypoint counts.
 */
@RunWith(FlexTestRunner::class)
@Config(application = android.app.Application::class)
class RouteDraftTest {

    private fun located(latitude: Double, longitude: Double) = Location("test").apply {
        this.latitude = latitude
        this.longitude = longitude
    }

    @Test
    fun singleWaypointIsAPointWithoutLine() {
        val draft = RouteDraft()
        draft.waypoints[0].title = "Gate"
        draft.waypoints[0].location = located(52.5, 13.4)

        val route = draft.buildRoute()

        assertEquals(1, route.points!!.size)
        assertEquals("Gate", route.points!![0].pointName)
        assertEquals(52.5, route.points!![0].pointLatLng.lat, 0.0)
        assertTrue(route.line!!.latlngs.isEmpty())
    }

    @Test
    fun waypointsAreJoinedInOrderAndOnlyTheLastOneIsChecked() {
        val draft = RouteDraft()
        draft.waypoints[0].location = located(52.5, 13.4)
        draft.addWaypoint(Color.BLUE)
        assertFalse(draft.hasValidLocation())

        draft.waypoints[draft.lastIndex].location = located(52.6, 13.5)
        val route = draft.buildRoute()

        assertTrue(draft.hasValidLocation())
        assertEquals(listOf(0, 1), route.points!!.map { it.pointNum })
        assertEquals(listOf(52.5, 52.6), route.line!!.latlngs.map { it.lat })
        assertEquals(Color.BLUE, route.points!![1].pointIcon.color)
    }
}
