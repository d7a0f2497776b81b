/*
 * Rx consumer that ignores the emitted value and acts on its owner by kind: kind 0 dismisses
 * SensorCheckFeature's secondary notifier, and any other kind updates the notifier of a
 * CalriRenFeature.
 */
package ui.sensorcheck

import app.util.BaseCallPresenter
import reactive.CalriRenFeature
import io.reactivex.functions.Consumer

class ControllerConsumer(private val owner: BaseCallPresenter, private val kind: Int) : Consumer<Any> {
    override fun accept(value: Any) {
        when (kind) {
            0 -> {
                (owner as SensorCheckFeature).secondaryNotifier!!.dismiss()
            }
            else -> {
                (owner as CalriRenFeature).notifier?.update()
            }
        }
    }
}
