package sensorcheck.ui

import io.reactivex.functions.Consumer
import ui.sensorcheck.SensorCheckFeature

/**
 * Attaches a sensor check fragment to the presenter of the running sensor check feature; the step
 * dialog also keeps the presenter, to detach from it when it pauses.
 */
class PresenterAttachListener(private val view: Any) : Consumer<SensorCheckFeature> {
    override fun accept(feature: SensorCheckFeature) {
        val presenter = feature.presenter ?: return
        if (view is SensorCheckDialogFragment) {
            view.presenter = presenter
        }
        presenter.attachView(view)
    }
}
