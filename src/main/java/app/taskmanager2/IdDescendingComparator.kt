/*
 * Orders issues by id, highest first: ids 7 and 3 compare as 3 − 7 = −4.
 */
package app.taskmanager2

import app.issues.Issue

internal object IdDescendingComparator : Comparator<Issue> {
    override fun compare(o1: Issue, o2: Issue): Int {
        return o2.id - o1.id
    }
}
