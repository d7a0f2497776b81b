/*
 * Adds key navigation to a RecyclerView adapter. Attaching it installs a key listener that moves
 * selectedPosition with D-pad up and down. On confirm keys (Enter, D-pad center, button A) it
 * clicks or long-clicks the selected row's view. moveSelection casts the adapter to DrawerAdapter
 * and needs recyclerView set, so it works only after attach and only on that subclass.
 */
package app.drawer2

import android.view.KeyEvent
import androidx.recyclerview.widget.RecyclerView

abstract class SelectableAdapter<VH : RecyclerView.ViewHolder> : RecyclerView.Adapter<VH>() {

    var recyclerView: RecyclerView? = null
    var selectedPosition = 0

    final override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        this.recyclerView = recyclerView
        recyclerView.setOnKeyListener { _, keyCode, event ->
            val layoutManager = recyclerView.layoutManager
            when {
                event.action == KeyEvent.ACTION_DOWN -> {
                    when {
                        event.keyCode == KeyEvent.KEYCODE_ENTER || event.keyCode == KeyEvent.KEYCODE_DPAD_CENTER || event.keyCode == KeyEvent.KEYCODE_BUTTON_A -> {
                            if (event.flags and KeyEvent.FLAG_LONG_PRESS == KeyEvent.FLAG_LONG_PRESS) {
                                // There is no view holder while the row is off screen, so nothing
                                // happens then.
                                val holder = recyclerView.findViewHolderForAdapterPosition(selectedPosition)
                                holder?.itemView?.performLongClick()
                            } else {
                                // Tracking the press lets the system later mark a held key with
                                // the long-press flag; the release then performs the click.
                                event.startTracking()
                            }
                            true
                        }
                        // Returns moveSelection's result, so at either end of the list the key is
                        // left unhandled.
                        layoutManager != null && keyCode == KeyEvent.KEYCODE_DPAD_UP -> {
                            moveSelection(this, -1)
                        }
                        layoutManager != null && keyCode == KeyEvent.KEYCODE_DPAD_DOWN -> {
                            moveSelection(this, 1)
                        }
                        else -> false
                    }
                }
                event.action == KeyEvent.ACTION_UP && (event.keyCode == KeyEvent.KEYCODE_ENTER || event.keyCode == KeyEvent.KEYCODE_DPAD_CENTER || event.keyCode == KeyEvent.KEYCODE_BUTTON_A) -> {
                    if (event.flags and KeyEvent.FLAG_LONG_PRESS == KeyEvent.FLAG_LONG_PRESS) {
                        false
                    } else {
                        val holder = recyclerView.findViewHolderForAdapterPosition(selectedPosition)
                        holder?.itemView?.performClick()
                        true
                    }
                }
                else -> false
            }
        }
    }

    companion object {

        /**
         * Example: with five items, position 3 and delta 1 give 4; both the old and new rows are
         * redrawn and row 4 is scrolled into view. Position 0 with delta -1 changes nothing and
         * returns false.
         */
        fun moveSelection(adapter: SelectableAdapter<*>, delta: Int): Boolean {
            val newPosition = adapter.selectedPosition + delta
            return if (newPosition >= 0 && newPosition < (adapter as DrawerAdapter).size) {
                adapter.notifyItemChanged(adapter.selectedPosition)
                adapter.selectedPosition = newPosition
                adapter.notifyItemChanged(newPosition)
                adapter.recyclerView!!.scrollToPosition(adapter.selectedPosition)
                true
            } else {
                false
            }
        }
    }
}
