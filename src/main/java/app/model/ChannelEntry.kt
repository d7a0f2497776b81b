package app.model

/**
 * One user among the receivers of a message; stores its checked flag in a plain field, initially
 * false, as CheckableItem does for a channel.
 */
class ChannelEntry(id: Int, name: String) : BaseItem(id, name) {
  @JvmField
  var checked = false

  override fun isChecked(): Boolean {
    return checked
  }

  override fun setChecked(checked: Boolean) {
    this.checked = checked
  }
}
