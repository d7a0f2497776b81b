/*
 * Holds the current drawer menu action and its argument string, both mutable and null by default.
 */
package app.drawer2

import app.context.FeatureMenuItem

data class MainDrawerState(
    var currentAction: FeatureMenuItem? = null,
    var currentArguments: String? = null
) {
    override fun toString(): String {
        return "MainDrawerState(currentAction=$currentAction, currentArguments=$currentArguments)"
    }
}
