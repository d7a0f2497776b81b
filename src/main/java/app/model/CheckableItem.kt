/*
 * Base item that keeps its checked state in a field Java code reads directly, starting unchecked.
 */
package app.model

class CheckableItem(id: Int, name: String) : BaseItem(id, name) {
  @JvmField
  var checked = false

  override fun isChecked(): Boolean {
    return checked
  }

  override fun setChecked(checked: Boolean) {
    this.checked = checked
  }
}
