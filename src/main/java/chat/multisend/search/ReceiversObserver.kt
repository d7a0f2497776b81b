/*
 * A property delegate that, on every assignment, tells the owning ReceiversAdapter whether
 * anything is selected and then redraws all rows, even when the list is unchanged.
 */
package chat.multisend.search

import app.model.ListEntry
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

class ReceiversObserver(

  initial: List<ListEntry>,
  private val owner: ReceiversAdapter

) : ObservableProperty<List<ListEntry>>(initial) {

  override fun afterChange(
    property: KProperty<*>,
    oldValue: List<ListEntry>,
    newValue: List<ListEntry>
  ) {
    with(owner) {
      onSelectionChanged(hasSelection())
      notifyDataSetChanged()
    }
  }
}
