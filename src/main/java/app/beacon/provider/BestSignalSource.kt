/*
 * Contract for a one-shot scan that yields the best beacon signal.
 */
package app.beacon.provider

import app.beacon4.BestSignalScanResult
import io.reactivex.Single

interface BestSignalSource {
	fun observeBestSignal(): Single<BestSignalScanResult>
}
