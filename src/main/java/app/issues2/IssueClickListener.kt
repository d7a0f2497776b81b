package app.issues2

import android.view.View

class IssueClickListener(private val Adapter: IssueListAdapter, private val position: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        // -1 marks a row or highlight without an issue.
        val clickedIssueId = if (Adapter.mFilteredIssues[position].issue != null) Adapter.mFilteredIssues[position].issue!!.id else -1
        val selectedId = if (Adapter.highlightedIssue?.issue != null) Adapter.highlightedIssue!!.issue!!.id else -1
        // Counted as hidden unless the highlighted row's view can be read.
        var selectedVisibility = View.GONE

        if (Adapter.highlightedIssue != null && Adapter.highlightedIssue!!.viewHolder != null && Adapter.highlightedIssue!!.viewHolder!!.rootView != null)
            selectedVisibility = Adapter.highlightedIssue!!.viewHolder!!.rootView.visibility

        // Clicking the visible highlighted issue again reloads and clears the highlight.
        if (Adapter.highlightedIssue != null && clickedIssueId == selectedId && selectedId != -1 && selectedVisibility != View.GONE) {
            Adapter.listener.onReload()
            Adapter.clearHighlight()
        } else if (Adapter.highlightedIssue != null && clickedIssueId != selectedId && selectedId != -1 && selectedVisibility != View.GONE) {
            val item = Adapter.mFilteredIssues.filter({ issue: IssueListItem? -> (issue!!.issue?.id ?: -1) == selectedId && selectedId != -1 }).firstOrNull()

            if (item != null && item.viewHolder != null)
                item.viewHolder!!.rootView.post(IssueSelectRunnable(Adapter, position))
        } else {
            Adapter.mFilteredIssues[position].viewHolder?.expand()
            Adapter.highlightedIssue = Adapter.mFilteredIssues[position]
            Adapter.notifyDataSetChanged()
            Adapter.listener.onIssueSelected(Adapter.mFilteredIssues[position])
        }
    }
}
