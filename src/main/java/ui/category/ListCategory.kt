/*
 * order sorts headers, and isExpanded decides whether children are listed.
 */
package ui.category

interface ListCategory {
    val title: String
    val order: Int
    val isExpanded: Boolean
}
