/*
 * Abstract list item with an id, a name and an enabled flag that starts true.
 */
package app.model

abstract class BaseItem(val id: Int, val name: String) : ListEntry, Checkable {
  var enabled = true
}
