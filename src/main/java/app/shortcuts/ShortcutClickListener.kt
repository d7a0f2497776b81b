/*
 * Handles a shortcut row tap by flipping the row's selected look at once, then passing the
 * shortcut to the adapter's callback.
 */
package app.shortcuts

import android.view.View
import app.shortcuts.ui.SelectorShortcutUiEntity

class ShortcutClickListener(
    val viewHolder: ShortcutsAdapter.ShortcutViewHolder,
    val shortcut: SelectorShortcutUiEntity,
    val adapter: ShortcutsAdapter
) : View.OnClickListener {

    override fun onClick(v: View) {
        // The entity is not changed here, so a later rebind shows whatever shortlisted holds then.
        viewHolder.root.isSelected = !shortcut.shortlisted
        adapter.onShortcutClick(shortcut)
    }
}
