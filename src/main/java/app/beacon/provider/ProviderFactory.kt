/*
 * Contract mapping a scan mode to the scanner that serves it.
 */
package app.beacon.provider

import app.proximity.BeaconScanner
import com.norvivex.flex.AppSettings

interface ProviderFactory {
	fun getProvider(type: AppSettings.BtbtMode): BeaconScanner
}
