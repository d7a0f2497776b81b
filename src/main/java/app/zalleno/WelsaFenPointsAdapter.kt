/*
 * Shows a tour's points as RecyclerView rows. setupAdapterItems merges points, tasks, pending
 * scans and pending task reports into DisplayedPoint rows and diffs them into the list, and
 * onBindViewHolder draws each row. A row's icon and connecting lines depend on its own status and
 * on its neighbours' statuses. getPointStatus derives these statuses from the shared tourActive,
 * tourPaused and tourMode fields. For this reason PointsDiffCallback also treats a row as changed
 * when a neighbour changed. Row taps go to onItemAction, and taps on the pending sync icon go to
 * onPointSelected.
 */
package app.zalleno

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.pelletia.WelsaFen
import app.pelletia.WelsaFenPoint
import app.ui.support.applySelectableBackground
import app.ui.support.getColorCompat
import app.ui.support.hide
import app.ui.support.show
import com.norvivex.flex.novatek.R
import cyvovio.PendingPoint
import cyvovio.PendingTaskReport
import app.pelletia.WelsaFenTask
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * onItemAction receives a tapped row's bound position, point number and label; onPointSelected
 * receives the row's pending point.
 */
internal class WelsaFenPointsAdapter(
    val onItemAction: (Int, Int, String) -> Unit,
    val onPointSelected: (PendingPoint) -> Unit,
) : RecyclerView.Adapter<WelsaFenPointsAdapter.PointViewHolder>() {

    companion object {
        /**
         * Formats delay milliseconds in GMT so they read as elapsed time with no zone offset: a
         * delay of 90000 shows as 00:01:30.
         */
        private val timeFormat = SimpleDateFormat("HH:mm:ss", Locale.US).apply {
            timeZone = TimeZone.getTimeZone("GMT")
        }
    }

    /** A row opens its point only while the tour runs, so a change redraws the rows. */
    var tourActive = false
        set(value) {
            // Compares before storing, so assigning the same value skips the full redraw.
            val changed = field != value
            field = value
            if (changed) notifyDataSetChanged()
        }
    /**
     * Read only while binding, so a change shows on a row when that row is next bound.
     */
    var tourPaused = false

    val points = ArrayList<DisplayedPoint>()

    /**
     * Index of the first UNVISITED row, or -1 when no row is UNVISITED.
     */
    var activeIndex = -1
    var tourMode = WelsaFen.CodeType.FIXED

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PointViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.guard_tour_points_item, parent, false)
        return PointViewHolder(view)
    }

    override fun getItemCount() = points.size

    /**
     * Rebuilds the rows from the tour's points, their todo tasks and the scans and reports still
     * waiting to reach the server, and redraws only the rows that changed.
     */
    fun setupAdapterItems(
        tourId: Int,
        type: WelsaFen.CodeType,
        tourPoints: List<WelsaFenPoint>,
        tasks: List<WelsaFenTask>,
        pendingPoints: List<PendingPoint>,
        pendingTasks: List<PendingTaskReport>,
    ) {
        tourMode = type
        // Tasks match by pointId alone, while pending tasks and pending points must also carry
        // this tour id. A point with no tasks never counts as allTasksCompleted, and only the
        // first matching pending point is kept.
        val items = tourPoints.map { point ->
            val pointTasks = tasks.filter { it.pointId == point.pointId }
            DisplayedPoint(
                number = point.pointId,
                drawId = point.id.orEmpty(),
                label = point.name.orEmpty(),
                delay = point.delay,
                status = point.status,
                taskNumber = pointTasks.size,
                allTasksCompleted = pointTasks.isNotEmpty() && pointTasks.all { it.isFilled },
                hasPendingTasks = pendingTasks.any { it.welsaFenId == tourId && it.pointId == point.pointId },
                pendingPoint = pendingPoints.firstOrNull { it.welsaFenId == tourId && it.pointId == point.pointId },
            )
        }
        activeIndex = items.indexOfFirst { it.status == WelsaFenPoint.PointStatus.UNVISITED }
        // The diff must run before points is cleared, because the callback reads that same list as
        // the old one. Updates are dispatched after the swap so that rebinding reads the new rows.
        val diff = DiffUtil.calculateDiff(PointsDiffCallback(points, items))
        points.clear()
        points.addAll(items)
        diff.dispatchUpdatesTo(this)
    }

    override fun onBindViewHolder(holder: PointViewHolder, position: Int) {
        val point = points[position]

        // The previous row's status is computed with enableCompleted forced true, so it can be
        // STARTED but never ACTIVE. The first row has no predecessor and gets NONE.
        val lastStatus = when {
            position == 0 -> PointDisplayState.NONE
            !tourActive -> {
                PointDisplayState.NOT_ACTIVE
            }
            else -> getPointStatus(
                related = points[position - 1],
                enableCompleted = true
            )
        }

        // This row may show STARTED only if the previous row is finished or there is none.
        // Example, for an active, unpaused tour with points VISITED, UNVISITED, UNVISITED: row 0
        // is COMPLETED, row 1 follows a COMPLETED row and shows STARTED, and row 2 follows a
        // STARTED row and shows ACTIVE.
        val enableCompleted = (
                lastStatus == PointDisplayState.COMPLETED ||
                        lastStatus == PointDisplayState.SKIPPED ||
                        lastStatus == PointDisplayState.NONE
                )

        val status = getPointStatus(
            point,
            enableCompleted
        )

        val completed = (
                status == PointDisplayState.COMPLETED ||
                        status == PointDisplayState.SKIPPED ||
                        status == PointDisplayState.NONE
                )

        // A single row matches 0 first and is FIRST.
        val pointPosition = when (position) {
            0 -> PointPosition.FIRST
            points.size - 1 -> PointPosition.LAST
            else -> PointPosition.MIDDLE
        }

        // The next row's status is computed with this row's completion, so the bottom line gets
        // the colour the next row will show.
        val nextStatus = when {
            position >= points.size - 1
            -> PointDisplayState.NONE
            !tourActive -> {
                PointDisplayState.NOT_ACTIVE
            }
            else -> getPointStatus(
                related = points[position + 1],
                enableCompleted = completed
            )
        }

        holder.label.text = point.label

        // Green wins when every task is filled, then yellow for unsynced task reports, and white
        // otherwise.
        if (point.taskNumber > 0) {
            holder.tasksLabel.text = point.taskNumber.toString() + " " +
                    holder.itemView.resources.getQuantityText(R.plurals.gt_todo_tasks_count, point.taskNumber)
            holder.tasksLabel.setTextColor(
                holder.itemView.context.getColorCompat(when {
                    point.allTasksCompleted -> R.color.green_3
                    point.hasPendingTasks -> R.color.yellow_1
                    else -> R.color.white
                })
            )
            holder.tasksLabel.show()
        }
        else {
            holder.tasksLabel.hide()
        }

        // FREE tours hide both connecting lines. Otherwise the first row has no top line and the
        // last row has no bottom line.
        when (tourMode) {
            WelsaFen.CodeType.FREE -> {
                holder.lineTop.hide()
                holder.lineBottom.hide()
            }
            else -> when (pointPosition) {
                PointPosition.FIRST -> {
                    holder.lineTop.hide()
                    holder.lineBottom.show()
                }
                PointPosition.MIDDLE -> {
                    holder.lineTop.show()
                    holder.lineBottom.show()
                }
                PointPosition.LAST -> {
                    holder.lineTop.show()
                    holder.lineBottom.hide()
                }
            }
        }

        with(holder) {
            // Selects drawable level 2 while the tour runs and level 1 otherwise.
            lineTop.background.level = if (tourActive) 2 else 1
            lineBottom.background.level = if (tourActive) 2 else 1
            // The top line takes this row's colour and the bottom line takes the next row's
            // colour, so the line leaving a row matches the row below it.
            lineTop.backgroundTintList = ContextCompat.getColorStateList(itemView.context, status.colorRes)
            lineBottom.backgroundTintList = ContextCompat.getColorStateList(itemView.context, nextStatus.colorRes)
        }

        // Only STARTED differs between modes: FREE shows the active icon, while other modes show a
        // separate start icon.
        val iconRes = when (tourMode) {
            WelsaFen.CodeType.FREE -> when (status) {
                PointDisplayState.ACTIVE -> R.drawable.ic_gr_point_active
                PointDisplayState.STARTED -> R.drawable.ic_gr_point_active
                PointDisplayState.COMPLETED -> R.drawable.ic_gr_point_complete
                PointDisplayState.PAUSED -> R.drawable.ic_gr_point_pause
                PointDisplayState.SKIPPED -> R.drawable.ic_gr_point_skip
                else -> R.drawable.ic_gr_point_inactive
            }
            else -> when (status) {
                PointDisplayState.ACTIVE -> R.drawable.ic_gr_point_active
                PointDisplayState.STARTED -> R.drawable.ic_gr_point_start
                PointDisplayState.COMPLETED -> R.drawable.ic_gr_point_complete
                PointDisplayState.PAUSED -> R.drawable.ic_gr_point_pause
                PointDisplayState.SKIPPED -> R.drawable.ic_gr_point_skip
                else -> R.drawable.ic_gr_point_inactive
            }
        }
        holder.icon.setImageResource(iconRes)

        // Time is shown only outside FREE mode and only for a non-zero delay.
        when {
            tourMode != WelsaFen.CodeType.FREE
                    && point.delay != 0L
            -> {
                holder.time.text = timeFormat.format(Date(point.delay))
                holder.time.show()
            }
            else -> {
                holder.time.hide()
            }
        }

        val pendingPoint = point.pendingPoint
        // The listener is replaced on every bind because holders are recycled. It captures this
        // bind's pendingPoint and does nothing when that is null.
        holder.pendingSyncIcon.setOnClickListener {
            pendingPoint?.let { onPointSelected(it) }
        }
        if (pendingPoint != null) {
            // The icon is shown for any mode with a pending point but is enabled only in FIXED
            // mode.
            holder.pendingSyncIcon.isEnabled = tourMode == WelsaFen.CodeType.FIXED
            holder.pendingSyncIcon.show()
        }
        else {
            holder.pendingSyncIcon.hide()
        }

        // The row click is set or cleared on every bind, so a recycled holder keeps no handler
        // from an earlier active bind.
        if (tourActive) {
            holder.itemView.setOnClickListener {
                onItemAction(position, point.number, point.label)
            }

            holder.tasksIcon.show()
        }
        else {
            holder.itemView.setOnClickListener(null)

            holder.tasksIcon.hide()
        }
    }

    /**
     * Checks run in this order: an inactive tour overrides everything, then VISITED and SKIPPED,
     * then a pause. A pause therefore changes only points that are neither visited nor skipped.
     * Remaining points show STARTED when enableCompleted holds and ACTIVE otherwise.
     */
    private fun getPointStatus(related: DisplayedPoint, enableCompleted: Boolean): PointDisplayState {
        return when {
            !tourActive -> {
                PointDisplayState.NOT_ACTIVE
            }
            related.status == WelsaFenPoint.PointStatus.VISITED -> {
                PointDisplayState.COMPLETED
            }
            related.status == WelsaFenPoint.PointStatus.SKIPPED -> {
                PointDisplayState.SKIPPED
            }
            tourPaused -> {
                PointDisplayState.PAUSED
            }
            enableCompleted -> {
                PointDisplayState.STARTED
            }
            else -> {
                PointDisplayState.ACTIVE
            }
        }
    }

    /**
     * Every view is looked up once at creation. Because of the !!, the inflated layout must
     * contain each id or creating the holder throws.
     */
    internal class PointViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        companion object {
            /**
             * Used as the hash contribution of a missing pending point in DisplayedPoint.hashCode.
             */
            const val defaultValue = 0
        }

        val lineTop: View = itemView.findViewById<View>(R.id.vWelsaFenPointsLineTop)!!
        val lineBottom: View = itemView.findViewById<View>(R.id.vWelsaFenPointsLineBottom)!!
        val icon: ImageView = itemView.findViewById<ImageView>(R.id.ivWelsaFenPointsItemIcon)!!
        val label: TextView = itemView.findViewById<TextView>(R.id.tvWelsaFenPointsItemLabel)!!
        val time: TextView = itemView.findViewById<TextView>(R.id.tvWelsaFenPointsItemTime)!!
        val tasksLabel: TextView = itemView.findViewById<TextView>(R.id.tvWelsaFenPointsItemTasksLabel)!!
        val tasksIcon: ImageView = itemView.findViewById<ImageView>(R.id.ivWelsaFenPointsItemTasks)!!
        val pendingSyncIcon: ImageView = itemView.findViewById<ImageView>(R.id.ivWelsaFenPointsItemPendingSync)!!

        init {
            tasksIcon.applySelectableBackground()

            pendingSyncIcon.applySelectableBackground()
        }
    }

    /**
     * One displayed row, with equality limited to the values that change what the row shows.
     */
    internal data class DisplayedPoint(
        val number: Int,
        val drawId: String,
        val label: String,
        val delay: Long,
        val status: WelsaFenPoint.PointStatus,
        val taskNumber: Int,
        /**
         * Flag for being sure that all realTasks on point are completed
         */
        val allTasksCompleted: Boolean,
        /**
         * Flag for showing that there are pending sync tasks on point
         */
        val hasPendingTasks: Boolean,
        /**
         * Field for pending point (if have)
         */
        val pendingPoint: PendingPoint?,
    ) {

        /**
         * Rows with the same shown values compare equal even when their number or drawId differ,
         * so the diff does not see a renumbered point as changed.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is DisplayedPoint) return false

            // Do not compare number and draw id
            if (label != other.label) return false
            if (delay != other.delay) return false
            if (status != other.status) return false
            if (taskNumber != other.taskNumber) return false
            if (hasPendingTasks != other.hasPendingTasks) return false
            if (allTasksCompleted != other.allTasksCompleted) return false
            if (pendingPoint != other.pendingPoint) return false

            return true
        }

        /**
         * Hashes exactly the fields that equals compares, so equal rows hash alike.
         */
        override fun hashCode(): Int {
            // Do not use number and draw id
            var result = label.hashCode()
            result = 31 * result + delay.hashCode()
            result = 31 * result + status.hashCode()
            result = 31 * result + taskNumber
            result = 31 * result + hasPendingTasks.hashCode()
            result = 31 * result + allTasksCompleted.hashCode()
            result = 31 * result + (pendingPoint?.hashCode() ?: PointViewHolder.defaultValue)
            return result
        }
    }

    /**
     * Compares rows by their displayed values and by their neighbours' values, since a row's lines
     * and icon come from both.
     */
    class PointsDiffCallback(
        private val oldList: List<DisplayedPoint>,
        private val newList: List<DisplayedPoint>,
    ) : DiffUtil.Callback() {

        override fun getOldListSize() = oldList.size

        override fun getNewListSize() = newList.size

        /**
         * A row counts as the same item only if it is equal in both lists and its previous and
         * next neighbours are also equal. Each neighbour is checked only where both lists have it.
         * Example: if the middle of three points becomes VISITED, rows 0 and 2 also fail this test
         * and are redrawn.
         */
        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            var result = oldList[oldItemPosition] == newList[newItemPosition]
            if (result) {
                if (oldItemPosition - 1 >= 0 && newItemPosition - 1 >= 0) {
                    result = oldList[oldItemPosition - 1] == newList[newItemPosition - 1]
                }
                if (result) {
                    if (oldItemPosition < oldList.size - 1 && newItemPosition < newList.size - 1) {
                        result = oldList[oldItemPosition + 1] == newList[newItemPosition + 1]
                    }
                }
            }
            return result
        }

        /**
         * Always true, because any difference in shown values already fails areItemsTheSame. A
         * changed row therefore reaches the adapter as a removal and insertion rather than an
         * in-place change.
         */
        @SuppressLint("DiffUtilEquals")
        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int) = true
    }
}
