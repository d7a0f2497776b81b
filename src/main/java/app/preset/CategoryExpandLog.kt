/*
 * Builds the category expand-click log message from the captured category when invoked.
 */
package app.preset

import ui.category.ListCategory

internal class CategoryExpandLog(private val category: ListCategory) : () -> Any {
    override fun invoke() = "onCategoryExpandClick: category=$category"
}
