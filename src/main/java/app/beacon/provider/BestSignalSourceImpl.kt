/*
 * Takes the first mode emitted by the requests stream, asks the factory for that mode's scanner
 * and returns its scan result; an empty stream ends in an error.
 */
package app.beacon.provider

import app.analytics.AutoTagLogger
import app.beacon4.BestSignalScanResult
import com.norvivex.flex.AppSettings
import io.reactivex.Observable
import io.reactivex.Single

class BestSignalSourceImpl(
	private val providerFactory: ProviderFactory,
	private val requests: Observable<AppSettings.BtbtMode>
) : BestSignalSource {
	override fun observeBestSignal(): Single<BestSignalScanResult> {
		AutoTagLogger.debug { "getBestSignalBeacon" }
		return requests.firstOrError().flatMap { type ->
			val provider = providerFactory.getProvider(type)
			provider.scan()
		}
	}
}
