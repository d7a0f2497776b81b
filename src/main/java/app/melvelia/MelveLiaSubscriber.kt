/*
 * Keeps the floating view's emergency state in step with the feature's online stream, delivering
 * each value on the Android main thread. The subscription is added to the manager's callMonitor,
 * so it is disposed together with that container, and errors go to ThrowableLoggerFourth.
 */
package app.melvelia

import app.analytics.AutoTagLogger
import app.emergency3.EmergencyFeature
import com.norvivex.flex.service.floatingcallwidget.MelveLiaManager
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.plusAssign

class MelveLiaSubscriber(private val widget: MelveLiaManager) : (EmergencyFeature) -> Unit {

    override fun invoke(feature: EmergencyFeature) {
        widget.callMonitor.plusAssign(
            feature
                .observeOnline()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    AutoTagLogger.debug { StringBuilder("updateEmergencyState ").append(it).toString() }
                    // The view is looked up on each emission, so a view created or removed after
                    // subscribing is handled.
                    widget.floatingView?.let { view ->
                        val emergencyFlag = widget.settingsProvider.current().emergencyFlag
                        view.updateEmergencyState(it)
                    }
                }, ThrowableLoggerFourth)
        )
    }

}
