/*
 * A single-use latency listener that feeds one trigger stream.
 */
package app.devicedetails

import app.analytics.verbose
import app.connectionquality.QualityListener
import io.reactivex.subjects.PublishSubject

class PingSubjectListener(
        private val collector: DeviceDetailsCollector,
        private val pingSubject: PublishSubject<Long>,
    ) :
        QualityListener {

        override fun onLatencyUpdate(ping: Long) {
            verbose { "singleUsePingTracker=$ping" }

            // lastPing is written before onNext, so the snapshot collected downstream already
            // contains this ping.
            collector.lastPing = ping
            pingSubject.onNext(ping)
        }
    }
