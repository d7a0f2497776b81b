/*
 * Orders journals from largest sortKey to smallest by swapping the operands of compareTo.
 */
package ui.spinner

import app.issues.Journal2

object DescendingItemComparator : Comparator<Journal2> {
    override fun compare(j1: Journal2, j2: Journal2): Int = j2.sortKey().compareTo(j1.sortKey())
}
