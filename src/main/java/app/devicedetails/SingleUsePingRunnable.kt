/*
 * Used as the trigger stream's doFinally action, it detaches the single-use tracker through the
 * collector's shared feature helper.
 */
package app.devicedetails

import app.connectionquality.QualityListener
import io.reactivex.functions.Action

class SingleUsePingRunnable(
    private val collector: DeviceDetailsCollector,
    private val pingTracker: QualityListener,
) :
    Action {

    override fun run() {
        collector.getPingBus().useFeature { feature ->
            feature.deactivate(pingTracker)
        }
    }
}
