package app.diff2

/**
 * A view holder told when a drag of its row starts and ends (by the touch callback of its list).
 */
interface DragViewHolder {
    fun onDragStarted()

    fun onDragEnded()
}
