/*
 * Log text with the action list's size, read when it is invoked.
 */
package app.messagelist

import app.context.FeatureMenuItem

class LoadActionsLog(private val actions: ArrayList<FeatureMenuItem>) : Function0<String> {
    override fun invoke() = "loadActionsFromAllFeature size=${actions.size}"
}
