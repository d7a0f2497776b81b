package app.proximity

import beacon.IBeacon
import er.ResultObserver
import io.reactivex.subjects.PublishSubject

/**
 * Feeds beacon callbacks into the scan stream; null results and empty batches are dropped.
 */
class ScanObserver(
    private val subject: PublishSubject<ScanResultWrapper>,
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
