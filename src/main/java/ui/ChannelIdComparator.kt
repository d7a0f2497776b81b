package ui

import statusmessage.StatusMessageEntity

// Orders entities by their sequence, compared as unsigned values.
class ChannelIdComparator : Comparator<StatusMessageEntity> {

    /**
     * Unsigned comparison makes negative sequence values sort after all non-negative ones, e.g. -1
     * becomes 4294967295.
     */
    override fun compare(o1: StatusMessageEntity, o2: StatusMessageEntity): Int {
        return compareValues(
                o1.sequence.toUInt(),
                o2.sequence.toUInt()
        )
    }
}
