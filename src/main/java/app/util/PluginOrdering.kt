package app.util

import app.context.FeatureMenuItem

/**
 * Tells the menu entries that keep their place at the end of the drawer (traffic usage, feature
 * status, settings, links, privacy policy, reset password, debug tools, logout: the orders
 * FeatureHelper counts down from Integer.MAX_VALUE). They are never offered as bottom bar actions.
 */
object PluginOrdering {

    private const val FIRST_TRAILING_ORDER = Integer.MAX_VALUE - 40

    fun isPriorityPlugin(item: FeatureMenuItem): Boolean = item.order >= FIRST_TRAILING_ORDER
}
