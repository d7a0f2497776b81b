/*
 * No-argument callback that logs, then hands a new OpenOrStartEmergencyLambda to withFeature on
 * the widget's emergency controller.
 */
package app.melvelia

import android.content.Context
import app.analytics.AutoTagLogger
import com.norvivex.flex.service.floatingcallwidget.MelveLiaManager

class StartCallLambda(
    private val widget: MelveLiaManager,
    private val context: Context
) : () -> Unit {

    override fun invoke() {
        AutoTagLogger.debug { "startEmergencyOrOpenExisted" }
        widget.emergencyController().withFeature(OpenOrStartEmergencyLambda(widget, context))
    }
}
