/*
 * Routes one click by the type code, casting owner and payload to what that branch expects, so a
 * mismatched pair throws ClassCastException. Type 0 flips a group header in a ReceiversAdapter,
 * copies its new state to every item of that header's class and redraws all rows. Type 1 opens a
 * call-types dropdown on a MapFragment. Any other type runs a Runnable for a
 * SensorCheckDialogFragment and logs an exception instead of letting it escape.
 */
package chat.multisend.search

import android.view.View
import app.analytics.AutoTagLogger
import app.analytics.Logger2
import app.callactions.CallTypesDropdown
import app.model.ItemClassEntry
import app.model.checked
import app.model.ReceiverModel
import map.fragment.MapFragment
import sensorcheck.ui.SensorCheckDialogFragment

class ClickDispatcher(
  private val owner: Any,
  private val payload: Any,
  private val type: Int
) : View.OnClickListener {

  override fun onClick(v: View) {
    when (type) {
      0 -> with(owner as ReceiversAdapter) {
        val toggledItem = payload as ItemClassEntry

        AutoTagLogger.debug(GroupToggleMessage(toggledItem))
        toggledItem.selected = !toggledItem.selected

        // Every item of the group's class takes the group's new state
        items.filter { it.javaClass == toggledItem.itemClass }.forEach {
          // Every item whose class matches the header's class must be a ReceiverModel, or this
          // cast throws.
          it as ReceiverModel
          it.checked = toggledItem.selected
        }

        notifyDataSetChanged()
      }
      1 -> with(owner as MapFragment) {
        // The list must not be empty, since last() throws on an empty list.
        val availableCallTypes = payload as List<*>

        popupWindow = CallTypesDropdown
          .createCallTypesDropdown(
            binding?.levelSwitchView,
            availableCallTypes.last(),
            48,
            MapFragment.CallTypeSelectedListener(this)
          )
      }
      else -> with(owner as SensorCheckDialogFragment) {
        val runnable = payload as Runnable
        try { runnable.run() } catch (e: Exception) { Logger2.error(javaClass.name, e.message) }
      }
    }
  }
}
