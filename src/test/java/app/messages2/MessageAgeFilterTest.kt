package app.messages2

import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import java.util.Date

/**
 * Chat: messages older than the configured age limit (in seconds) are not shown; 0 shows all, and a
 * limit under half an hour counts as one day.
 */
class MessageAgeFilterTest {

    private val filter = MessageAgeFilter()
    private fun hoursAgo(hours: Int) = Date(System.currentTimeMillis() - hours * 3_600_000L)

    @Test
    fun messagesPastTheAgeLimitAreHidden() {
        assertTrue(filter.isWithin(hoursAgo(1), 7_200))
        assertFalse(filter.isWithin(hoursAgo(3), 7_200))
        assertTrue(filter.isWithin(hoursAgo(20), 900))
        assertFalse(filter.isWithin(hoursAgo(25), 900))
        assertTrue(filter.isWithin(hoursAgo(24 * 365), 0))
    }
}
