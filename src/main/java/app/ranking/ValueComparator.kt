package app.ranking

/**
 * Orders entries by rank. If either entry is null, the two compare as equal.
 */
object ValueComparator : Comparator<SortableEntry?> {
    override fun compare(lhs: SortableEntry?, rhs: SortableEntry?): Int {
        val lhsRank = lhs?.rank
        val rhsRank = rhs?.rank
        // A null entry or null rank returns 0, so nulls keep their place relative to any
        // neighbour.
        return if (lhsRank != null && rhsRank != null) lhsRank.compareTo(rhsRank) else 0
    }
}
