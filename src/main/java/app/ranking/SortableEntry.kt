/*
 * Base for entries that ValueComparator orders by rank. equals and hashCode use groupId, visible,
 * active and rank but ignore index, so entries at different indices can compare equal.
 */
package app.ranking

abstract class SortableEntry(
    open var groupId: Int,
    open var index: Int
) {
    open var visible: Boolean = false
    open var active: Boolean = true
    var rank = 0

    constructor() : this(0, 0)

    companion object {}

    override fun equals(other: Any?): Boolean {
        return other is SortableEntry
                && groupId == other.groupId
                && visible == other.visible
                && active == other.active
                && rank == other.rank
    }

    /**
     * Since all four fields are mutable, changing one after insertion into a hash collection
     * breaks lookup.
     */
    override fun hashCode(): Int {
        var result = groupId.hashCode()
        result = 31 * result + visible.hashCode()
        result = 31 * result + active.hashCode()
        return 31 * result + rank
    }
}
