/*
 * Passes the ids of all given options, checked or not, to onSelected, in order.
 */
package issue.status

class FilterCallback(
  private val onSelected: (List<Int>) -> Unit
) : (List<FilterOption>) -> Boolean {
  override fun invoke(options: List<FilterOption>): Boolean {
    onSelected(options.map { it.id })
    return true
  }
}
