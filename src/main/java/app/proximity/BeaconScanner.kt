/*
 * Defines the one-result scan contract and turns a ranked list of beacon readings into exactly one
 * outcome on a PublishSubject. ResultEvaluator checks the strongest reading against a threshold.
 * When several beacons are heard, it also checks the gap between the two strongest. It then pushes
 * either one result followed by completion or one ScanFailedException. ScanErrorMapper converts
 * whatever error reaches the caller's Single into a ScanFailedException.
 */
package app.proximity

import app.analytics.info
import app.beacon4.BestSignalScanResult
import com.norvivex.flex.features.beacon_placement.domain.model.ScanFailedException
import io.reactivex.Single
import io.reactivex.subjects.PublishSubject
import java.util.NoSuchElementException
import java.util.concurrent.TimeoutException

interface BeaconScanner {
    fun scan(): Single<BestSignalScanResult>

    object ScanErrorMapper {
        // ScanFailedException passes through as it is. TimeoutException and
        // NoSuchElementException, which singleOrError raises when its source completes empty, both
        // become ScanningTooFast. Anything else is wrapped in Unknown.
        fun toScanFailure(exception: Throwable): ScanFailedException = when (exception) {
            is ScanFailedException -> exception
            is TimeoutException, is NoSuchElementException -> ScanFailedException.ScanningTooFast
            else -> ScanFailedException.Unknown(exception)
        }
    }

    object ResultEvaluator {

        /**
         * Expects scanResults ordered strongest first, since only the first two elements are read
         * and the first is taken as the maximum. Every path sends either onError or onNext
         * followed by onComplete, never both.
         */
        fun evaluate(
            subject: PublishSubject<BestSignalScanResult>,
            scanResults: List<ScanResultWrapper>,
            threshold: Int,
            minSignalDifference: Int
        ) {
            info {
                "processScanResults: threshold=$threshold, minSignalDifference=$minSignalDifference, results=${
                    scanResults.joinToString(transform = ScanResultFormatter)
                }"
            }

            if (scanResults.isEmpty()) {
                info { "processScanResults: fail: scan results are null or empty" }
                subject.onError(ScanFailedException.NoBeaconsFound)
                return
            }

            // A single beacon has nothing to compare against, so only the threshold applies. For
            // example, with threshold -70 a reading of -72 fails and -65 succeeds.
            if (scanResults.size == 1) {
                val scannedBeacon = scanResults[0]
                if (scannedBeacon.signalStrengthDb < threshold) {
                    info { "processScanResults: fail: signal strength=${scannedBeacon.signalStrengthDb} is below threshold=$threshold" }
                    subject.onError(
                        ScanFailedException.SignalStrengthTooLow(scannedBeacon.signalStrengthDb, threshold)
                    )
                    return
                } else {
                    info { "processScanResults: success single beacon found: result=$scannedBeacon" }
                    subject.onNext(scannedBeacon.bestSignalScanResult)
                    subject.onComplete()
                }
            } else {
                val maxRssiBeacon = scanResults[0]
                // The strongest beacon must clear the threshold before the gap is checked, so a
                // weak pair reports SignalStrengthTooLow rather than SignalDifferenceTooLow.
                if (maxRssiBeacon.signalStrengthDb < threshold) {
                    info { "processScanResults: fail: signal strength=${maxRssiBeacon.signalStrengthDb} is below threshold=$threshold" }
                    subject.onError(
                        ScanFailedException.SignalStrengthTooLow(maxRssiBeacon.signalStrengthDb, threshold)
                    )
                    return
                }

                val nextRssiBeacon = scanResults[1]
                // The gap is the first reading minus the second. For example, -60 and -65 give 5,
                // which fails with minSignalDifference 10, while -60 and -75 give 15 and succeed.
                val signalStrengthDbSpread = maxRssiBeacon.signalStrengthDb - nextRssiBeacon.signalStrengthDb
                if (signalStrengthDbSpread < minSignalDifference) {
                    info {
                        "processScanResults: fail: signalStrengthDbSpread=$signalStrengthDbSpread is below minSignalDifference=$minSignalDifference, maxRssi=${maxRssiBeacon.signalStrengthDb}, nextRssi=${nextRssiBeacon.signalStrengthDb}"
                    }
                    subject.onError(
                        ScanFailedException.SignalDifferenceTooLow(signalStrengthDbSpread, minSignalDifference)
                    )
                    return
                } else {
                    info {
                        "processScanResults: success multiple beacons found: result=$maxRssiBeacon, signalStrengthDbSpread=$signalStrengthDbSpread, maxRssi=${maxRssiBeacon.signalStrengthDb}, nextRssi=${nextRssiBeacon.signalStrengthDb}"
                    }
                    subject.onNext(maxRssiBeacon.bestSignalScanResult)
                    subject.onComplete()
                }
            }
        }
    }
}
