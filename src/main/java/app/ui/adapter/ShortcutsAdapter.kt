package app.ui.adapter

import androidx.recyclerview.widget.DiffUtil
import app.analytics.AutoTagLogger
import app.ranking.SortableEntry

/**
 * The adapter of the user's shortcut grid (ShortcutsFragment): the tiles in their ranked order,
 * rearranged by dragging while [dragMode] is on.
 */
class ShortcutsAdapter : ItemAdapter() {

    /** The grid's drag mode (= [dragEnabled]). */
    var dragMode: Boolean
        get() = dragEnabled
        set(value) {
            dragEnabled = value
        }

    /** Animates a tile the fragment has already moved in the list. */
    fun moveItem(from: Int, to: Int) = notifyItemMoved(from, to)

    /** Rebinds every tile, so each shows the current drag mode. */
    fun refreshSelection() {
        AutoTagLogger.debug(RefreshItemsTagLambda)
        notifyItemRangeChanged(0, itemCount)
    }

    /**
     * Compares two tile lists; the same tile object is the same item, and so is a preset's tile equal to it (the
     * preset list builds its tiles anew on each change; their equals compares the preset).
     */
    class DiffCallback(
        private val oldList: List<SortableEntry>,
        private val newList: List<SortableEntry>
    ) : DiffUtil.Callback() {
        override fun getOldListSize() = oldList.size

        override fun getNewListSize() = newList.size

        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int) =
            ItemAdapter.isSameTile(oldList[oldItemPosition], newList[newItemPosition])

        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int) =
            oldList[oldItemPosition] == newList[newItemPosition]
    }
}
