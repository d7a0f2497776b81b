/*
 * Orders items by ascending id through compareValues; sortItems uses it for ID_ASC.
 */
package chat.multisend.search

import app.model.BaseItem

object FirstFieldAscComparator : Comparator<BaseItem> {

    override fun compare(lhs: BaseItem, rhs: BaseItem): Int = compareValues(lhs.id, rhs.id)
}
