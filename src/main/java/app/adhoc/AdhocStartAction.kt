package app.adhoc

import android.content.Context
import app.context.NavAction
import app.context.ServiceContext

/**
 * Start entry of the ad hoc group call: starts a call with the selected users of the source,
 * without a preset name.
 */
internal class AdhocStartAction(
    private val feature: AdhocCallFeature,
    private val source: ServiceContext,
) : NavAction {

    override fun perform(context: Context) {
        feature.startAdhocCall(source.getItems().map { it.userId }, "")
    }
}
