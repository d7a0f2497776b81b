package welsafen

import app.pelletia.WelsaFen
import app.pelletia.WelsaFen.WelsaFenStatus
import org.junit.Assert.assertEquals
import org.junit.Test

/** Which guard tour is running: the one the server reports as started; none gives -1. */
class StartedTourIdFinderTest {
    private fun tour(id: Int, status: String) = WelsaFen(
        id, null, null, 1, 1, "Tour $id", null, null, 0, null, emptyList(),
        WelsaFenStatus.statusMap.getValue(status), WelsaFen.CodeType.FIXED
    )

    @Test
    fun theStartedTourIsFound() {
        assertEquals(7, StartedTourIdFinder(listOf(tour(3, "pause"), tour(7, "start"), tour(9, "stop"))))
    }

    @Test
    fun pausedAndStoppedToursAreNotRunning() {
        assertEquals(-1, StartedTourIdFinder(listOf(tour(3, "pause"), tour(9, "stop"))))
    }
}
