/*
 * Hands out one scanner per mode, reusing an instance while something else still holds it and
 * building a new one otherwise.
 */
package app.beacon.provider

import android.content.Context
import app.proximity.BeaconScanner
import app.proximity.BluetoothBeaconScanner
import app.proximity.ProximityScanner
import app.proximity.ScanConfig
import com.norvivex.flex.AppSettings
import java.lang.ref.WeakReference
import com.norvivex.flex.SettingsStore

class ProviderFactoryImpl(private val context: Context, private val prefs: SettingsStore) : ProviderFactory {
	/**
	 * Weak references let an unused scanner be collected; the next request then builds it again.
	 */
	private var bluetoothScannerRef: WeakReference<BeaconScanner>? = null
	private var proximityScannerRef: WeakReference<BeaconScanner>? = null
	
	override fun getProvider(type: AppSettings.BtbtMode): BeaconScanner = when (type) {
		// A cleared or never-set reference falls through to construction, which also stores the
		// new instance.
		AppSettings.BtbtMode.PROXIMITY -> proximityScannerRef?.get() ?: run {
			ProximityScanner(context, prefs, ScanConfig()).also { proximityScannerRef = WeakReference(it) }
		}
		AppSettings.BtbtMode.ALL -> bluetoothScannerRef?.get() ?: run {
			BluetoothBeaconScanner(prefs).also { bluetoothScannerRef = WeakReference(it) }
		}
	}
}
