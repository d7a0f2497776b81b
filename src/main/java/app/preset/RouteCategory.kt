/*
 * List category whose title and expanded flag are read straight from its stored values.
 */
package app.preset

import ui.category.ListCategory

data class RouteCategory(
    override val order: Int,
    val stringValue: String,
    val expanded: Boolean
) : ListCategory {
    override val title: String get() = stringValue

    override val isExpanded: Boolean get() = expanded
}
