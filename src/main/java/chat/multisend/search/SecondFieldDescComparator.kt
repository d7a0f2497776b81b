/*
 * Orders items by name in descending order by swapping the arguments, for NAME_DESC.
 */
package chat.multisend.search

import app.model.BaseItem

object SecondFieldDescComparator : Comparator<BaseItem> {

    override fun compare(lhs: BaseItem, rhs: BaseItem): Int = compareValues(rhs.name, lhs.name)
}
