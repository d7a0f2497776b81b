/*
 * Orders channels by the position of their id in the given list, placing ids that are not listed
 * after all listed ones.
 */
package app.channels.ui

import app.model2.Channel2
import kotlin.comparisons.compareValues

class ChannelOrderComparator(val order: List<Int>) : Comparator<Channel2> {
    override fun compare(o1: Channel2, o2: Channel2): Int {
        // With order [5, 2], channel 2 maps to 1 and an unlisted channel 9 maps to Int.MAX_VALUE;
        // two unlisted channels compare equal.
        val idx1 = order.indexOf(o1.id).takeIf { it >= 0 } ?: Int.MAX_VALUE
        val idx2 = order.indexOf(o2.id).takeIf { it >= 0 } ?: Int.MAX_VALUE
        return compareValues(idx1, idx2)
    }
}
