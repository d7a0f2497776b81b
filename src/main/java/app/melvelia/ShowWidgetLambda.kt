/*
 * No-argument callback that passes its stored widget and context to
 * MelveLiaManager.launchCallScreen each time it runs.
 */
package app.melvelia

import android.content.Context
import com.norvivex.flex.service.floatingcallwidget.MelveLiaManager

class ShowWidgetLambda(
    private val widget: MelveLiaManager,
    private val context: Context
) : () -> Unit {

    override fun invoke() {
        MelveLiaManager.launchCallScreen(widget, context)
    }
}
