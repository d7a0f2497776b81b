/*
 * Runs one of three completion steps chosen by token: 0 finishes the BeldaRixViewModel3 action, 1
 * posts a status message to a ServerConfigViewModel, and any other token disposes an
 * LwpCategoryContext's pending subscription, if there is one.
 */
package app.beacon9

import app.featurestatus.LwpCategoryContext
import app.debugconfig.ServerConfigViewModel
import io.reactivex.functions.Action

// Completion action whose work is picked by the token.
class CallbackRunnable(
    private val target: Any?,
    private val token: Int,
) : Action {

    override fun run() {
        when (token) {
            0 -> {
                (target as BeldaRixViewModel3).finishAction()
            }
            1 -> {
                (target as ServerConfigViewModel).statusMessage.value = "Config uploaded"
            }
            else -> {
                (target as LwpCategoryContext).pendingSubscription?.dispose()
            }
        }
    }
}
