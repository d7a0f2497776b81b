package app.proximity

import beacon.IBeacon
import br.c_2
import er.ResultObserver

/**
 * Feeds beacon callbacks into the scan stream; null results and empty batches are dropped.
 */
class ScanObserver(
    private val subject: c_2<ScanResultWrapper>,
) : ResultObserver() {
    override fun onResultsBatch(results: List<IBeacon>?) {
        if (!results.isNullOrEmpty()) {
            ProximityScanner.emitResults(subject, results)
        }
    }

    override fun onResult(result: IBeacon?) {
        result?.let { ProximityScanner.emitResults(subject, listOf(it)) }
    }
}
