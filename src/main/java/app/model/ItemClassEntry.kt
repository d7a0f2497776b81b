/*
 * List entry standing for one BaseItem subclass, with a selection flag starting true.
 */
package app.model

class ItemClassEntry(val itemClass: Class<out BaseItem>) : ListEntry {
  var selected = true
}
