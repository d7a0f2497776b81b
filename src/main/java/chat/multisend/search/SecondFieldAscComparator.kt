/*
 * Orders items by name in ascending order; sortItems uses it for NAME_ASC.
 */
package chat.multisend.search

import app.model.BaseItem

object SecondFieldAscComparator : Comparator<BaseItem> {

    override fun compare(lhs: BaseItem, rhs: BaseItem): Int = compareValues(lhs.name, rhs.name)
}
