/*
 * Swaps each non-empty feature list into the shortcuts adapter and dispatches a diff, so only
 * changed rows update; an empty list leaves the old items shown.
 */
package com.norvivex.flex.app.main.view

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.DiffUtil
import app.context.FeatureMenuItem

class ShortcutsListObserver(private val fragment: ShortcutsDialogFragment) : Observer<List<FeatureMenuItem>> {

    override fun onChanged(list: List<FeatureMenuItem>) {
        val items = list
        if (items.isNullOrEmpty()) {
            return
        }
        val listView = fragment.binding!!.shortcutsList
        val adapter = listView.adapter as? BottomNavigationAdapter ?: return
        // Computed before clear because it reads the old items.
        val result = DiffUtil.calculateDiff(ItemDiffCallback(adapter.items, items))
        adapter.items.clear()
        adapter.items.addAll(items)
        result.dispatchUpdatesTo(adapter)
    }
}
