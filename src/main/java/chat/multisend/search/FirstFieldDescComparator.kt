/*
 * Orders items by descending id by swapping the arguments; sortItems uses it for ID_DESC.
 */
package chat.multisend.search

import app.model.BaseItem

object FirstFieldDescComparator : Comparator<BaseItem> {

    override fun compare(lhs: BaseItem, rhs: BaseItem): Int = compareValues(rhs.id, lhs.id)
}
