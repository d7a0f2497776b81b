package com.calterix.android.locator.base

import android.Manifest
import android.location.LocationManager
import com.calterix.android.locator.LocatorService
import com.norvivex.flex.FlexTestRunner
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Indoor positioning: a scan is matched to the location whose reference maps know most of its
 * MAC addresses, so the locator can switch location without asking the server. The locator
 * service listens for GPS fixes while it runs, and no longer once it is destroyed.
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

    @Test
    fun theLocatorServiceStopsListeningForGpsWhenDestroyed() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val locations = shadowOf(app.getSystemService(LocationManager::class.java))
        // As the locator's LocationManager does before it binds the service.
        AppContextHolder.getInstance().init(app)
        val service = Robolectric.buildService(LocatorService::class.java).create()
        assertEquals(2, locations.locationUpdateListeners.size)
        service.destroy()
        assertEquals(0, locations.locationUpdateListeners.size)
    }
}
