package app.alnera

import android.location.Location
import com.norvivex.flex.FlexTestRunner
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/** The map's "go to coordinates" input: "latitude, longitude" moves the map, anything else is refused. */
@RunWith(FlexTestRunner::class)
@Config(application = android.app.Application::class)
class GotoCoordinateParserTest {
    private var shown: Location? = null
    private val parser = GotoCoordinateParser(RuntimeEnvironment.getApplication()) { shown = it }

    @Test
    fun coordinatesMoveTheMap() {
        assertTrue(parser(true, "52.52, 13.405"))
        assertEquals(52.52, shown!!.latitude, 1e-9)
        assertEquals(13.405, shown!!.longitude, 1e-9)
    }

    @Test
    fun unreadableTextIsRefusedWithAMessage() {
        assertFalse(parser(true, "north gate"))
        assertNull(shown)
        assertTrue(ShadowToast.getTextOfLatestToast().isNotEmpty())
    }

    @Test
    fun zoomModeNeedsNoCoordinates() {
        assertTrue(parser(false, "north gate"))
        assertNull(shown)
    }
}
