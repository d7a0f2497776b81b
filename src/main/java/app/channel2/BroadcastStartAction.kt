package app.channel2

import android.content.Context
import app.context.NavAction
import app.context.ServiceContext

/**
 * Start entry of a broadcast call: opens the broadcast screen for the selected users of the source.
 */
internal class BroadcastStartAction(
    private val feature: BroadcastCallComponent,
    private val source: ServiceContext,
) : NavAction {

    override fun perform(context: Context) {
        feature.interactor().startBroadcast(context, source.getItems().map { it.userId })
    }
}
