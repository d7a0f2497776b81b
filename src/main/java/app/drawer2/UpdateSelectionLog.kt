/*
 * Builds a log line naming the given menu item, or null, when invoked.
 */
package app.drawer2

import app.context.FeatureMenuItem

class UpdateSelectionLog(private val item: FeatureMenuItem?) : () -> String {

    override fun invoke() = StringBuilder()
        .append("updateSelection action=")
        .append(item)
        .toString()
}
