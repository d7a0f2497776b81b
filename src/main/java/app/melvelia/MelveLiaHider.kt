/*
 * Marks emergency as unavailable on the floating view if the manager currently has one.
 */
package app.melvelia

import com.norvivex.flex.service.floatingcallwidget.MelveLiaManager

class MelveLiaHider(private val widget: MelveLiaManager) : () -> Unit {
    override fun invoke() {
        widget.floatingView?.setEmergencyAvailable(false)
    }
}
