/*
 * A callback that reports an item position and its new checked state.
 */
package issue.callback

interface ExpandListener {

  fun onCheckedChange(position: Int, checked: Boolean)
}
