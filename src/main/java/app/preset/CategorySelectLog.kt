/*
 * Captures the current selection and category and formats them into a select-click log message
 * only when invoked.
 */
package app.preset

import selection.SelectionState
import ui.category.ListCategory

internal class CategorySelectLog(
    private val currentSelection: SelectionState,
    private val category: ListCategory
) : () -> Any {

    override fun invoke() =
        "onCategorySelectClick: currentSelection=$currentSelection, category=$category"
}
