package zalleno

import androidx.recyclerview.widget.DiffUtil
import app.dormeren.WelsaFenTodoTaskUiModel

/**
 * Calculates the difference between two lists of todo items so that the UI
 * can be updated accordingly.
 */
object TodoItemDiffCallback : DiffUtil.ItemCallback<WelsaFenTodoTaskUiModel>() {
    /**
     * Called to check whether two objects represent the same item.
     *
     * @param oldItem The item from the old list.
     * @param newItem The item from the new list.
     * @return True if the two items represent the same object or false if they are different.
     */
    override fun areItemsTheSame(oldItem: WelsaFenTodoTaskUiModel, newItem: WelsaFenTodoTaskUiModel): Boolean =
            oldItem == newItem

    /**
     * Called to check whether two items have the same data.
     *
     * This method is called only if [areItemsTheSame] returns `true` for
     * these items.
     *
     * @param oldItem The item from the old list.
     * @param newItem The item from the new list.
     * @return True if the contents of the items are the same or false if they are different.
     */
    override fun areContentsTheSame(oldItem: WelsaFenTodoTaskUiModel, newItem: WelsaFenTodoTaskUiModel): Boolean =
            oldItem == newItem
}
