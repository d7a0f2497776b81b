/*
 * Orders issues by ascending statusOrDefaultId, using the difference of the two values.
 */
package app.taskmanager2

import app.issues.Issue
import java.util.Comparator

object IssueOrderComparator : Comparator<Issue> {
	override fun compare(o1: Issue, o2: Issue) = o1.statusOrDefaultId - o2.statusOrDefaultId
}
