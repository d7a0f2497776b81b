package com.calterix.android.locator.base

import com.norvivex.flex.FlexTestRunner
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment

/**
 * Indoor positioning: a scan is matched to the location whose reference maps know most of its
 * MAC addresses, so the locator can switch location without asking the server.
 */
@RunWith(FlexTestRunner::class)
class DatabaseHelperTest {

    @Test
    fun scanIsMatchedToTheLocationKnowingMostOfItsAddresses() {
        val db = DatabaseHelper(RuntimeEnvironment.getApplication())
        db.fillLocation(7, setOf(MacAddress("AA:BB:CC:00:00:01"), MacAddress("AA:BB:CC:00:00:02")))
        db.fillLocation(9, setOf(MacAddress("AA:BB:CC:00:00:02"), MacAddress("AA:BB:CC:00:00:03"), MacAddress("AA:BB:CC:00:00:04")))

        val scan = arrayOf(MacAddress("AA:BB:CC:00:00:03"), MacAddress("aa-bb-cc-00-00-04"), MacAddress("AA:BB:CC:00:00:99"))
        assertEquals(9, db.findLocation(scan))
        assertEquals(-1, db.findLocation(arrayOf(MacAddress("11:22:33:44:55:66"))))

        // Filling a location again replaces what it knew.
        db.fillLocation(9, setOf(MacAddress("AA:BB:CC:00:00:05")))
        assertEquals(-1, db.findLocation(scan))
    }
}
