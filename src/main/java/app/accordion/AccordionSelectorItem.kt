/*
 * Holds one accordion row's immutable data and the rules for comparing lists of rows. withSelected
 * copies an item with a new selection flag. ItemDiffCallback matches rows by id and rebinds those
 * whose fields differ.
 */
package app.accordion

import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.recyclerview.widget.DiffUtil
import com.norvivex.flex.common.views.AvatarStatus

data class AccordionSelectorItem(
    val id: Int,
    val text: String,
    val selected: Boolean,
    val details: String = "",
    val avatarHolder: AvatarHolder?,
    @DrawableRes val detailsDrawableRes: Int,
    @ColorRes val detailsDrawableColorRes: Int,
    @ColorRes val detailsTextColorRes: Int,
) {

    /**
     * Leaves details empty and the avatar null; zero resource ids mean none, so the adapter skips
     * the details drawable, its tint and the text colour.
     */
    constructor(id: Int, text: String, selected: Boolean) : this(id, text, selected, details = "", avatarHolder = null, detailsDrawableRes = 0, detailsDrawableColorRes = 0, detailsTextColorRes = 0)

    /** The row's text, as the chat participant picker calls it. */
    val name: String
        get() = text

    /** A user row's distance ("2.5 km", "300 m", blank when unknown): the details text (AppContext kind 3). */
    val distanceText: String
        get() = details

    data class AvatarHolder(
        @ColorInt val backgroundColor: Int? = null,
        @ColorInt val textColor: Int? = null,
        val avatarBase64: String? = null,
        val status: AvatarStatus = AvatarStatus.Offline
    )

    companion object {
        /**
         * Builds a new item rather than changing this one, and copies every other field unchanged.
         */
        fun withSelected(item: AccordionSelectorItem, selected: Boolean): AccordionSelectorItem {
            return AccordionSelectorItem(
                    id = item.id,
                    text = item.text,
                    selected = selected,
                    details = item.details,
                    avatarHolder = item.avatarHolder,
                    detailsDrawableRes = item.detailsDrawableRes,
                    detailsDrawableColorRes = item.detailsDrawableColorRes,
                    detailsTextColorRes = item.detailsTextColorRes
            )
        }

        val ITEM_CALLBACK = ItemDiffCallback()
    }

    class ItemDiffCallback : DiffUtil.ItemCallback<AccordionSelectorItem>() {
        override fun areItemsTheSame(oldItem: AccordionSelectorItem, newItem: AccordionSelectorItem): Boolean {
            // Identity is id alone: two items with id 5 but different text count as the same row,
            // so that row is rebound rather than removed and inserted.
            return oldItem.id == newItem.id
        }

        override fun areContentsTheSame(oldItem: AccordionSelectorItem, newItem: AccordionSelectorItem): Boolean {
            // Data-class equality compares every constructor property, so flipping selected alone
            // triggers a rebind.
            return oldItem == newItem
        }
    }
}
