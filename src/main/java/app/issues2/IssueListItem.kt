/*
 * A list row pairing an optional issue with its view holder and menu tags, with equality based on
 * the issue id.
 */
package app.issues2

import app.context.FeatureMenuItem
import app.issues.Issue
import app.list.IssueViewHolder

class IssueListItem(var issue: Issue?, var viewHolder: IssueViewHolder?, @JvmField var tags: ArrayList<FeatureMenuItem>) {

    /**
     * Equal only when both items carry an issue with the same id other than -1. An item without an
     * issue equals nothing, itself included. indexOf and remove on the adapter lists rely on this,
     * so they find items by id.
     */
    override fun equals(other: Any?): Boolean {
        var issueId = -1
        if (issue != null)
            issueId = issue!!.id
        var result = false
        if (other is IssueListItem) {
            val otherItem = other as IssueListItem?
            result =
                (otherItem!!.issue != null && otherItem.issue!!.id == issueId && issueId != -1)
        }
        return result
    }

    override fun hashCode(): Int {
        var result = 0
        result = 31 * result + (issue?.hashCode() ?: 0)
        result = 31 * result + (viewHolder?.hashCode() ?: 0)
        result = 31 * result + tags.hashCode()
        return result
    }
}
