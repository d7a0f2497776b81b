/*
 * Holds fixed issue statuses. ALL lists all six in id order, 1 through 6, and is the only place
 * Feedback and Rejected appear.
 */
package app.taskmanager2

import com.norvivex.connectiongateway.retrofit.taskmanager.dto.IssueStatus

internal object IssueStatuses {
    val NEW = IssueStatus(1, 0, "New", false, false, "#F2F5D8")
    val PROGRESS = IssueStatus(2, 0, "Progress", false, false, "#9DCCFA")
    val RESOLVED = IssueStatus(3, 0, "Resolved", false, false, "#D9E5A6")
    val CLOSED = IssueStatus(5, 0, "Closed", false, true, "#CFCDCD")

    val ALL = listOf(NEW, PROGRESS, RESOLVED, IssueStatus(4, 0, "Feedback", false, false, "#F2D479"), CLOSED, IssueStatus(6, 0, "Rejected", false, true, "#FFC1A0"))
}
