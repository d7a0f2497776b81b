/*
 * Shows emergency events as a list of message bubbles with at most one selected row.
 * updateEmergencyEvents merges incoming events into the events array, sorts it newest first and
 * redraws everything. onBindViewHolder aligns and colours each bubble by comparing the event's
 * author with the user captured at construction, then fills its text and its start and end times.
 * A click on a row either toggles off the current selection or moves it to that row. Each
 * selection change is reported to the ActionBarController listener, and clearing also calls
 * onSelectionCleared.
 */
package app.emergency.events2

import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.View.OnClickListener
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.Adapter
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import app.context.ActionBarController
import app.analytics.AutoTagLogger
import app.di.AppComponentHolder
import app.model2.UserEntry
import app.provider.UserManager
import app.ui.support.hide
import app.ui.support.show
import com.norvivex.connectiongateway.retrofit.emergency.dto.EmergencyEventData
import com.norvivex.flex.novatek.R
import emergency3.buildEventText
import java.text.SimpleDateFormat
import java.util.Date
import java.util.LinkedHashSet
import java.util.Locale

/**
 * onSelectionCleared runs only when a selected row is actually cleared, whether by clearSelection
 * or by a click.
 */
class EmergencyEventAdapter(private val onSelectionCleared: () -> Unit) : Adapter<ViewHolder>() {
    var listener: ActionBarController? = null
    /**
     * Replaced as a whole by updateEmergencyEvents and kept sorted by date, newest first.
     */
    var events = emptyArray<EmergencyEventData>()
    private val isMultiSelect = false
    private val selectedIds = LinkedHashSet<Any?>()

    /**
     * Resolved at construction, so the component holder must be set up by then or the !! throws.
     */
    private val userManager = AppComponentHolder.component!!.getComponent(UserManager::class.java)
    /**
     * Captured once, so a later change of user is not reflected in the own-or-other check.
     */
    private val currentUser: UserEntry = userManager.currentUser
    /**
     * Shared by all holders; gives hour and minute, then day, month and year.
     */
    private val dateFormat = SimpleDateFormat("HH:mm - dd.MM.yyyy", Locale.ENGLISH)

    /**
     * Adapter position of the single highlighted row, or NO_POSITION when nothing is selected.
     */
    var selectedPosition = RecyclerView.NO_POSITION

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.event_view, parent, false)
        return EventViewHolder(view)
    }

    /**
     * Holders are recycled, so every branch sets each view's visibility and text again instead of
     * relying on earlier state.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder as EventViewHolder
        val event = events[position]
        holder.event = event
        holder.itemPosition = position
        // Drives the selected-state highlight of the bubble.
        holder.containerLayout.isSelected = selectedPosition == position
        // Own events are aligned to the end, events of other users to the start
        val user = userManager.getUser(event.userId!!); if (currentUser == user) {
            // Level 6 here and 7 in the other branch select different states of the bubble's
            // background drawable.
            holder.containerLayout.background.setLevel(6)
            // The cast requires the bubble's parent to be a FrameLayout; reassigning the params
            // applies the new gravity.
            val params = holder.containerLayout.layoutParams as FrameLayout.LayoutParams
            params.gravity = Gravity.END
            holder.containerLayout.layoutParams = params
            holder.senderView.hide()
            // Cleared so that a recycled holder does not keep a previous sender's name.
            holder.senderView.text = ""
        } else {
            holder.containerLayout.background.setLevel(7)
            val params = holder.containerLayout.layoutParams as FrameLayout.LayoutParams
            params.gravity = Gravity.START
            holder.containerLayout.layoutParams = params
            holder.senderView.show()
            // If getUser finds no user, the else branch is taken and the sender line is shown
            // empty.
            holder.senderView.text = user?.name ?: ""
        }

        val resources = holder.startTimeView.resources
        val content = event.buildEventText(resources, false)
        holder.messageView.text = content
        val start = event.date
        val end = event.updatedAt
        // Inactive events show a start time and, if updatedAt is set, an end time; active events
        // and events with no active flag show only the start.
        if (event.active == false) {
            holder.startTimeView.show()
            holder.startTimeView.text = resources.getString(R.string.e_time_start, holder.formatDate(start))
            if (end != null) {
                holder.stopTimeView.show()
                holder.stopTimeView.text = resources.getString(R.string.e_time_end, holder.formatDate(end))
            } else holder.stopTimeView.hide()
        } else if (event.active == true) {
            holder.startTimeView.show()
            holder.startTimeView.text = resources.getString(R.string.e_time_start, holder.formatDate(start))
            holder.stopTimeView.hide()
        } else {
            holder.startTimeView.show()
            holder.startTimeView.text = resources.getString(R.string.e_time_start, holder.formatDate(start))
            holder.stopTimeView.hide()
        }
    }

    override fun getItemCount() = events.size

    /**
     * Adds the given events (a page, or one pushed event) to the shown ones, newest first; an
     * event already shown is replaced by its new state.
     */
    fun updateEmergencyEvents(newEvents: Collection<EmergencyEventData>) {
        AutoTagLogger.debug(AddEventsLog)
        // Example: shown [A(id 1), B(id 2)], new [B'(id 2), C(id 3)] gives the set {2, 3}; B is
        // dropped, B' and C are added, and the result is sorted by date.
        val ids = newEvents.map { it.id }.toSet()
        events = (events.filter { it.id !in ids } + newEvents).sortedWith(EmergencyEventDateComparator<Any>()).toTypedArray()
        // Rebinds every row, since the merge can move, add and replace items anywhere.
        notifyDataSetChanged()
    }

    /**
     * Does nothing when no row is selected, so onSelectionCleared fires only on a real change.
     */
    fun clearSelection() {
        val previousPosition = selectedPosition
        if (previousPosition != RecyclerView.NO_POSITION) {
            selectedPosition = RecyclerView.NO_POSITION
            notifyItemChanged(previousPosition)
            onSelectionCleared()
        }
    }

    /**
     * Inner, so it can read and change the adapter's selectedPosition and share its dateFormat.
     */
    internal inner class EventViewHolder(itemView: View) : ViewHolder(itemView), OnClickListener {
        /**
         * Each !! throws if the event_view layout lacks that id.
         */
        var senderView: TextView = itemView.findViewById(R.id.tvSender)!!
        var messageView: TextView = itemView.findViewById(R.id.tvMessage)!!
        var startTimeView: TextView = itemView.findViewById(R.id.textView_startTime)!!
        var stopTimeView: TextView = itemView.findViewById(R.id.textView_stopTime)!!
        var containerLayout: ConstraintLayout = itemView.findViewById(R.id.llMessageView)!!

        /**
         * Set on each bind, so a click reports the event and position currently shown.
         */
        var event: EmergencyEventData? = null
        var itemPosition: Int = 0

        init {
            itemView.setOnClickListener(this)
        }

        fun formatDate(date: Date): String {
            return dateFormat.format(date)
        }

        /**
         * listener must be set before any click, or the !! throws.
         */
        override fun onClick(v: View) {
            if (selectedPosition == itemPosition) {
                clearSelection()
                listener!!.clearSelection()
            } else {
                // Clears the previously selected row, if any, before the new one is highlighted.
                clearSelection()
                selectedPosition = itemPosition
                listener!!.selectItem(event, "")
                notifyItemChanged(itemPosition)
            }
        }
    }
}
