/*
 * Handles a tap on the row at a fixed position in three ways. Tapping the visible highlighted
 * issue again reloads and clears the highlight. Tapping another issue while a highlighted row is
 * visible posts the selection to that highlighted row's view. Otherwise the tapped row is selected
 * at once.
 */
package app.issues2

import android.view.View

class IssueClickListener(private val adapter: IssueListAdapter, private val position: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        // -1 marks a missing issue or highlight. Because both branches require selectedId != -1,
        // having no highlight always leads to the immediate-select branch.
        val clickedIssueId = if (adapter.mFilteredIssues[position].issue != null) adapter.mFilteredIssues[position].issue!!.id else -1
        val selectedId = if (adapter.highlightedIssue?.issue != null) adapter.highlightedIssue!!.issue!!.id else -1
        var selectedVisibility = View.GONE

        // Visibility defaults to GONE when the highlighted item has no view, which also routes the
        // tap to the immediate-select branch.
        if (adapter.highlightedIssue != null && adapter.highlightedIssue!!.viewHolder != null && adapter.highlightedIssue!!.viewHolder!!.rootView != null)
            selectedVisibility = adapter.highlightedIssue!!.viewHolder!!.rootView.visibility

        if (adapter.highlightedIssue != null && clickedIssueId == selectedId && selectedId != -1 && selectedVisibility != View.GONE) {
            adapter.listener.onReload()
            adapter.clearHighlight()
        } else if (adapter.highlightedIssue != null && clickedIssueId != selectedId && selectedId != -1 && selectedVisibility != View.GONE) {
            // Finds the highlighted item in the filtered list. If it or its view holder is absent,
            // the tap does nothing. View.post runs the selection later on the UI thread.
            val item = adapter.mFilteredIssues.filter({ issue: IssueListItem? -> (issue!!.issue?.id ?: -1) == selectedId && selectedId != -1 }).firstOrNull()

            if (item != null && item.viewHolder != null)
                item.viewHolder!!.rootView.post(IssueSelectRunnable(adapter, position))
        } else {
            adapter.mFilteredIssues[position].viewHolder?.expand()
            adapter.highlightedIssue = adapter.mFilteredIssues[position]
            adapter.notifyDataSetChanged()
            adapter.listener.onIssueSelected(adapter.mFilteredIssues[position])
        }
    }
}
