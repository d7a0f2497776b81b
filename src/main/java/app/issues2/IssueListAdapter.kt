/*
 * Keeps a full list of issue items and a filtered, sorted copy that the RecyclerView actually
 * shows. filterByStatuses rebuilds that copy from the full list, sorts it by status id and then
 * newest update first, and redraws every row. Binding fills each row's title, status name and
 * colour, date line and icon levels, and moves the item's own expandable view into the row's
 * container. A highlighted item, matched by issue id, gets icon level 1 and its expandable view
 * shown. Recycling hides the view again, and clearHighlight collapses it. Positions, counts and id
 * lookups all go through the filtered list.
 */
package app.issues2

import android.annotation.SuppressLint
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.graphics.drawable.DrawableCompat
import androidx.recyclerview.widget.RecyclerView
import app.analytics.AutoTagLogger
import app.taskmanager2.ColorParseErrorMessage
import app.taskmanager2.IssueStatuses
import app.taskmanager2.NewTaskManagerAdapter
import app.taskmanager2.TaskManagerFeature
import app.util.MainThread
import fonts.AppTypeface
import com.norvivex.flex.novatek.R
import java.text.SimpleDateFormat
import java.util.Collections
import java.util.LinkedList
import java.util.Locale

class IssueListAdapter(
        val listener: IssueListListener,
        var mode: Int,
        var settings: TaskManagerFeature?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Full set of items; only filterByStatuses copies from it into the shown list, and the refresh
     * callbacks test it for emptiness.
     */
    val mIssues = Collections.synchronizedList(LinkedList<IssueListItem>())
    val selectedStatusIds = ArrayList<Int>()
    /**
     * Backs getItemCount and every position and id lookup, so it only reflects changes to mIssues
     * after filterByStatuses runs.
     */
    val mFilteredIssues = Collections.synchronizedList(LinkedList<IssueListItem>())
    /**
     * 24-hour time, then day.month.year, with English locale formatting.
     */
    val dateFormat = SimpleDateFormat("HH:mm - dd.MM.yyyy", Locale.ENGLISH)
    var inflater: LayoutInflater? = null

    /**
     * Compared by issue id, not by object identity, in binding and clearHighlight.
     */
    var highlightedIssue: IssueListItem? = null

    @SuppressLint("SimpleDateFormat")
    inner class IssueViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * Nullable because the layout may lack llOrder; the click listener is then silently not
         * attached, while the other lookups throw at creation.
         */
        val orderView: View? = view.findViewById(R.id.llOrder)
        val titleView: TextView = view.findViewById<TextView>(R.id.firstLine)!!
        val dateView: TextView = view.findViewById<TextView>(R.id.secondLine)!!
        val statusView: TextView = view.findViewById<TextView>(R.id.tvStatus)!!
        val orderIcon: ImageView = view.findViewById<ImageView>(R.id.ivOrder)!!
        val showIcon: ImageView = view.findViewById<ImageView>(R.id.ivShow)!!
        val expandContainer: FrameLayout = view.findViewById<FrameLayout>(R.id.expand_container)!!

        /**
         * Written only when the bound item has an issue; onViewRecycled uses it to find the item
         * again.
         */
        var issueId: Int = 0

        /**
         * Used for the date line, giving "#" plus the id, a dash, then the formatted timestamp.
         */
        val titleFormat = "%s - %s"

        init {
            titleView.typeface = AppTypeface.bold
            dateView.typeface = AppTypeface.regular
        }
    }

    /**
     * compareValues puts a null status id before any value, so items without a status sort first;
     * others ascend by id.
     */
    private class StatusComparator : java.util.Comparator<IssueListItem> {
        override fun compare(o1: IssueListItem, o2: IssueListItem): Int {
            return compareValues(o1.issue?.statusId, o2.issue?.statusId)
        }
    }

    /**
     * Arguments are swapped so equal statuses order by descending updatedOn; a null updatedOn
     * sorts after dated items.
     */
    private class DateTieBreakComparator(private val parent: java.util.Comparator<IssueListItem>) : Comparator<IssueListItem> {
        override fun compare(o1: IssueListItem, o2: IssueListItem): Int {
            val statusCompare = parent.compare(o1, o2)
            if (statusCompare == 0) {
                return compareValues(o2.issue?.updatedOn, o1.issue?.updatedOn)
            }
            return statusCompare
        }
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Cached from the first parent's context and reused for every later row.
        if (inflater == null) inflater = LayoutInflater.from(viewGroup.context)
        return IssueViewHolder(inflater!!.inflate(R.layout.order_view, viewGroup, false))
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        val vh = viewHolder as IssueViewHolder
        // If both items lack an issue, both ids are null and the row still counts as highlighted.
        val isHighlighted = highlightedIssue != null && highlightedIssue?.issue?.id == mFilteredIssues[position].issue?.id

        val order = mFilteredIssues[position]
        val onClickListener = IssueClickListener(this, position)

        order.issue?.let { o ->
            viewHolder.issueId = o.id

            if (o.subject != null)
                vh.titleView.text = o.subject

            val statusId = o.statusId
            val statusName = NewTaskManagerAdapter.getStatusName(statusId)
            vh.statusView.text = statusName

            val statuses = NewTaskManagerAdapter.statuses
            // Falls back to IssueStatuses.ALL when the loaded statuses lack this id; a null id
            // matches neither list.
            val status = statuses.firstOrNull { statusId != null && it.id == statusId }
                    ?: IssueStatuses.ALL.firstOrNull { statusId != null && it.id == statusId }

            // Missing status or an unparseable colour both end up white; parse failures are logged
            // first.
            val color = status?.let {
                try {
                    MainThread.parseColor(it.color)
                } catch (e: Exception) {
                    AutoTagLogger.warn(ColorParseErrorMessage(it, e))
                    null
                }
            } ?: Color.WHITE

            vh.statusView.setTextColor(color)
            // mutate() gives this view its own drawable state, so tinting does not change other
            // views sharing the same drawable.
            for (drawable in vh.statusView.compoundDrawablesRelative) {
                drawable?.mutate()?.let { DrawableCompat.setTint(it.mutate(), color) }
            }
            vh.orderIcon.drawable?.mutate()?.let {
                DrawableCompat.setTint(it.mutate(), color)
            }


            // Status 1 shows the creation time, other statuses the last update; a null timestamp
            // leaves the line empty.
            if (o.statusId == 1) {
                vh.dateView.text = o.createdOn?.let { String.format(vh.titleFormat, "#" + o.id, dateFormat.format(it)) }
            } else {
                vh.dateView.text = o.updatedOn?.let { String.format(vh.titleFormat, "#" + o.id, dateFormat.format(it)) }
            }

            val attachments = o.attachments
            // Level 1 only for a non-empty attachment list; null or empty gives 0.
            vh.orderIcon.setImageLevel(if (attachments?.isEmpty() == false) 1 else 0)
            vh.showIcon.setImageLevel(if (isHighlighted) 1 else 0)

            // A view can have only one parent and addView rejects one already attached, so it is
            // detached first; this clears every child of the old parent.
            order.viewHolder?.rootView?.parent?.let {
                (it as ViewGroup).removeAllViews()
            }
            viewHolder.expandContainer.removeAllViews()
            viewHolder.expandContainer.addView(order.viewHolder?.rootView)
            vh.orderView?.setOnClickListener(onClickListener)

            // Only the highlighted item is forced visible here; others keep their current
            // visibility until recycling hides them.
            if (isHighlighted)
                order.viewHolder?.rootView?.setVisibility(View.VISIBLE)
        }
    }

    /**
     * Looks up by stored id in the filtered list; if the item is no longer there, nothing is
     * hidden.
     */
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        val order = findIssueById((holder as IssueViewHolder).issueId)

        order?.viewHolder?.rootView?.setVisibility(View.GONE)
    }

    override fun getItemCount(): Int {
        return mFilteredIssues.size
    }

    fun clearHighlight() {
        if (highlightedIssue != null) {
            // Elvis binds tighter than ==, so a missing id on either side compares as -1.
            val index = mFilteredIssues.indexOfFirst {
                it.issue?.id ?: -1 == highlightedIssue?.issue?.id ?: -1
            }
            // With no match, the index is -1 and getOrNull yields null, so nothing is collapsed,
            // yet the highlight is still cleared.
            if (highlightedIssue?.issue?.id ?: -1 != -1)
                mFilteredIssues.getOrNull(index)?.viewHolder?.collapse(IssueRemoveRunnable(this, mFilteredIssues.getOrNull(index)!!))
            highlightedIssue = null
        }
    }

    /**
     * Searches only the filtered list and returns the first id match.
     */
    fun findIssueById(issueId: Int): IssueListItem? {
        for (order in mFilteredIssues) {
            if (order.issue?.id == issueId)
                return order
        }
        return null
    }

    @SuppressLint("NotifyDataSetChanged")
    fun filterByStatuses(selectedStatuses: List<Int>) {
        selectedStatusIds.clear()
        selectedStatusIds.addAll(selectedStatuses)

        mFilteredIssues.clear()
        if (selectedStatusIds.isEmpty()) {
            mFilteredIssues.addAll(mIssues)
        } else {
            for (item in mIssues) {
                val sid = item.issue?.statusId
                if (sid != null && selectedStatusIds.contains(sid)) {
                    mFilteredIssues.add(item)
                }
            }
        }
        sortFilteredIssues()
        notifyDataSetChanged()
    }

    /**
     * For statuses 3, 1, 1, the result is both status 1 items, newer first, then the status 3
     * item.
     */
    fun sortFilteredIssues() {
        val c = StatusComparator()
        mFilteredIssues.sortWith(DateTieBreakComparator(c))
    }
}
