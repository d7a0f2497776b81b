/*
 * Orders Channel2 items, optionally first by a priority band derived from each item and then by
 * one of four keys picked through the SortType ordinal. compare casts both arguments to Channel2,
 * so the comparator only works on collections of that type.
 */
package app.channel;

import app.model2.Channel2;

import java.util.Comparator;

import com.norvivex.flex.SettingsStore;

public final class TaskComparator implements Comparator {
    public final boolean groupByPriority;
    public final SettingsStore.SortType sortKey;

    public TaskComparator(boolean groupByPriority, SettingsStore.SortType sortKey) {
        this.groupByPriority = groupByPriority;
        this.sortKey = sortKey;
    }

    @Override
    public int compare(Object left, Object right) {
        return TaskComparator.compare(groupByPriority, sortKey, (Channel2)left, (Channel2)right);
    }

    /**
     * highPriority outranks status: a flagged item is HIGH whatever its status, while an unflagged
     * item is MEDIUM at status 0 and LOW otherwise.
     */
    private static Channel2.Priority getRowPriority(Channel2 task) {
        return task.highPriority ? Channel2.Priority.HIGH
            : task.status == 0 ? Channel2.Priority.MEDIUM
                : Channel2.Priority.LOW;
    }

    private static int compare(boolean groupByPriority, SettingsStore.SortType sortType, Channel2 left, Channel2 right) {
        int result = 0;
        if (groupByPriority) {
            // Group by priority before applying the sort type.
            Channel2.Priority leftPriority = getRowPriority(left);
            Channel2.Priority rightPriority = getRowPriority(right);
            // Bands compare in the declaration order of Priority, and the sort key is consulted
            // only when both items share a band.
            result = leftPriority.compareTo(rightPriority);
            if (result != 0) return result;
        }

        // Ordinals 0 and 1 sort by getSortIndex ascending and descending, and 2 and 3 by orderKey
        // ascending and descending. For example, indexes 3 and 7 under ordinal 1 give
        // Integer.compare(7, 3), which is positive, so the 7 comes first. Any other ordinal leaves
        // result at 0, so the items tie.
        switch (sortType.ordinal()) {
            case 0:
                result = Integer.compare(left.getSortIndex(), right.getSortIndex());
                break;
            case 1:
                result = Integer.compare(right.getSortIndex(), left.getSortIndex());
                break;
            case 2:
                result = left.orderKey.compareTo(right.orderKey);
                break;
            case 3:
                result = right.orderKey.compareTo(left.orderKey);
                break;
        }

        return result;
    }
}
