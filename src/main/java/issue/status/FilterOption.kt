/*
 * A multi-choice filter entry that cannot be changed once built. Its label and selection state
 * come straight from its fields.
 */
package issue.status

import multichoice.MultiChoiceItem

data class FilterOption(
  val id: Int,
  val checked: Boolean,
  val stringValue: String
) : MultiChoiceItem {

  override val label: String
    get() = stringValue

  override val isSelected: Boolean
    get() = checked

  /**
   * Returns a new option with checked inverted; id and text stay the same.
   */
  override fun toggle(): MultiChoiceItem = FilterOption(id, !checked, stringValue)

  override fun toString(): String =
    "StatusFilterWrapper(id=$id, checked=$checked, stringValue=$stringValue)"
}
