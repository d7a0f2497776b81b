package app.preset

import ui.category.ListCategory

/**
 * Category header row; order sorts it among categories and expanded says whether its items show.
 */
data class RouteCategory(
    override val order: Int,
    override val stringValue: String,
    override val expanded: Boolean
) : ListCategory
