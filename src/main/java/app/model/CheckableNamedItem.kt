/*
 * Behaves like CheckableItem: checked state sits in a Java-visible field, initially false.
 */
package app.model

class CheckableNamedItem(id: Int, name: String) : BaseItem(id, name) {
  @JvmField
  var checked = false

  override fun isChecked(): Boolean {
    return checked
  }

  override fun setChecked(checked: Boolean) {
    this.checked = checked
  }
}
