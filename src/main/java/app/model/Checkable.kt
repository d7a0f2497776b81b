/*
 * Contract for reading and setting a checked flag on list items.
 */
package app.model

interface Checkable {
  fun isChecked(): Boolean

  fun setChecked(checked: Boolean)
}
