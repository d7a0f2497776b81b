package chat.multisend.search

import app.model.BaseItem
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

class ReceiversObserver(

  initial: List<BaseItem>,
  private val owner: ReceiverSelection

) : ObservableProperty<List<BaseItem>>(initial) {

  override fun afterChange(
    property: KProperty<*>,
    oldValue: List<BaseItem>,
    newValue: List<BaseItem>
  ) {
    // Selection state is reported before the redraw on every reassignment, even to an equal list.
    with(owner) {
      onSelectionChanged(hasSelection())
      notifyDataSetChanged()
    }
  }
}
