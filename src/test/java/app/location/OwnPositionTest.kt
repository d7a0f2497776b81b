package app.location

import android.bluetooth.BluetoothAdapter
import android.bluetooth.le.ScanRecord
import android.bluetooth.le.ScanResult
import android.content.Context
import android.location.Location
import android.location.LocationManager
import app.location2.ShareLocationInteractor
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.norvivex.flex.FlexTestRunner
import com.norvivex.flex.app.main.view.SignInSteps
import dalrator.IndoorPositionController
import norvivex.standin.PeerLink
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

/**
 * The own position: a fix from the host's location manager goes through the main service's location
 * sharing to the server, where bob reads it as his map does; beacons the host's Bluetooth LE scanner
 * sees are resolved by the server into the own indoor position, which is shared the same way.
 */
@RunWith(FlexTestRunner::class)
class OwnPositionTest : SignInSteps() {

	/** dave's rights on the server, as an administrator sets them: [changes] added. */
	private fun daveConfig(vararg changes: Pair<String, String>) {
		server.users.values.first { it.name == "dave" }.config.putAll(changes)
	}

	/** dave's last position as bob's map reads it from the server, or null. */
	private fun PeerLink.davePosition(): JsonObject? =
		rest("GET", "/api/positions/last").getAsJsonArray("positions")
			.map { it.asJsonObject }.firstOrNull { it.get("user_id").asInt == 4 }

	@Test
	fun aHostFixReachesBobThroughTheServer() {
		daveConfig("sl_time" to "1")
		openMainScreen("dave")
		enabledFeature(ShareLocationInteractor::class.java)
		val locations = shadowOf(app.getSystemService(Context.LOCATION_SERVICE) as LocationManager)
		PeerLink(server, "bob").use { bob ->
			// The GPS gives a fix every few seconds, as a device held still does.
			val seen = (1..8).firstNotNullOfOrNull {
				locations.simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
					latitude = 48.2082; longitude = 16.3738; accuracy = 5f; time = System.currentTimeMillis()
				})
				waitFor(4) { bob.davePosition()?.takeIf { it.get("lat").asDouble == 48.2082 } }
			}
			assertNotNull(seen)
			assertEquals(48.2082, seen!!.get("lat").asDouble, 1e-6)
			assertEquals(16.3738, seen.get("lon").asDouble, 1e-6)
		}
	}

	/** An iBeacon advertisement (Apple's company id 0x004C) as the host's scanner reports it from [address]. */
	private fun iBeacon(address: String, rssi: Int): ScanResult {
		val record = byteArrayOf(0x02, 0x01, 0x06, 0x1A, 0xFF.toByte(), 0x4C, 0x00, 0x02, 0x15) + ByteArray(16) { it.toByte() } +
			byteArrayOf(0x00, 0x01, 0x00, 0x02, 0xC5.toByte())
		val device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address)
		return ScanResult(device, ScanRecord.parseFromBytes(record), rssi, System.nanoTime())
	}

	@Test
	fun scannedBeaconsGiveTheOwnIndoorPosition() {
		synchronized(server.restState.maps) {
			server.restState.maps.levels[70] = JsonParser.parseString("""{"id": 70, "location_id": 7, "floor": 2, "name": "Level 2"}""").asJsonObject
			server.restState.maps.beacons["AA:BB:CC:DD:EE:01"] = JsonParser.parseString("""
				{"beacon_code": "AA:BB:CC:DD:EE:01", "name": "Hall", "level_id": 70, "gps_coordinates": {"lat": 48.3, "lon": 16.5}, "placed": "placed"}
			""").asJsonObject
		}
		daveConfig("sl_time" to "1", "allow_isl" to "1")
		// The device's Bluetooth is on, and the beacon in the hall advertises: every scan of the host's scanner sees it.
		val adapter = BluetoothAdapter.getDefaultAdapter()
		shadowOf(adapter).setEnabled(true)
		shadowOf(adapter.bluetoothLeScanner).addScanResult(iBeacon("AA:BB:CC:DD:EE:01", -60))
		openMainScreen("dave")
		enabledFeature(IndoorPositionController::class.java)
		val resolved = waitFor(30) { synchronized(server.restState.maps) { server.restState.maps.resolved.lastOrNull { it.get("user_id").asInt == 4 } } }
		assertNotNull(resolved)
		assertEquals(-60.0, resolved!!.getAsJsonObject("request").getAsJsonObject("beacon_signals").get("AA:BB:CC:DD:EE:01").asDouble, 0.0)
		PeerLink(server, "bob").use { bob ->
			val seen = waitFor(30) { bob.davePosition()?.takeIf { it.get("lat").asDouble == 48.3 } }
			assertNotNull(seen)
			assertEquals(48.3, seen!!.get("lat").asDouble, 1e-6)
			assertEquals(2, seen.get("floor").asInt)
		}
	}
}
