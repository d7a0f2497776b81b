/*
 * Reduces a container state to its enabled flag, for use in map calls.
 */
package app.context

import app.feature.FeatureContainerOut

object IsEnabledMapper : (FeatureContainerOut) -> Boolean {
    override fun invoke(state: FeatureContainerOut): Boolean {
        return state.enabled
    }
}
