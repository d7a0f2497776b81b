/*
 * Callbacks for changes to a collection of Zone items: additions, changes, removals, full
 * replacement and clearing.
 */
package app.nfc.callback

import app.map.Zone

interface ItemListener {
    fun clear()

    fun onItemAdded(item: Zone)
    fun onItemChanged(item: Zone)
    fun onItemRemoved(item: Zone)
    fun onItemsReplaced(items: List<Zone>)
}
