/*
 * Shows call history entries in a RecyclerView, where an entry with a valid recording gets a
 * player row and any other entry gets a plain row. Entries from mergeNewEntries go into
 * allEntries, which is capped at a limit and kept newest first once trimmed. HistoryFilter then
 * copies the entries that match the current mode into entries, and DiffUtil animates the change.
 * Binding reads entries and the presenter's selected entry, and row clicks feed back through
 * onEntryClicked. Removed entries are stacked in deletedEntries until drainDeletedEntries hands
 * them out.
 */
package app.history2

import android.content.Context
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.history.HistoryViewModel
import app.history.ui.CircleAngleAnimation
import settings.Settings
import app.util.IntentUtils
import app.util.MainThread
import com.norvivex.flex.SettingsStore
import com.norvivex.flex.features.history_list.dto.HistoryEntry
import com.norvivex.flex.features.history_list.view.CircleView
import com.norvivex.flex.novatek.R
import java.io.File
import java.text.SimpleDateFormat
import java.util.ArrayDeque
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import com.google.android.datatransport.runtime.scheduling.jobscheduling.TimeProvider

/**
 * timeWindowProvider gives how far back from now an entry may have been created and still be
 * playable; channelAccessCheck decides whether a channel's recording may be listened to.
 */
class HistoryAdapter(
    appContext: Context,
    historyPresenter: HistoryViewModel,
    private val timeWindowProvider: () -> Long,
    private val channelAccessCheck: (Int) -> Boolean,
    private val resourceStringProvider: (Int) -> String,
    private val userNameProvider: (Int) -> String?,
    private val cacheDirectory: String?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), CallFilterModel {
    /**
     * Held only while attached, so the scroll-to-top after a merge does nothing when the list is
     * detached.
     */
    private var recyclerView: RecyclerView? = null
    val presenter: HistoryViewModel = historyPresenter
    private val dateFormat = SimpleDateFormat("dd.MM.yyyy", Locale.ENGLISH)
    private val timeFormat = SimpleDateFormat("HH:mm", Locale.ENGLISH)
    /**
     * The GMT zone makes a length in milliseconds, wrapped in a Date, print as a plain duration,
     * e.g. 75000 gives 00:01:15.
     */
    private val durationFormat = SimpleDateFormat("HH:mm:ss", Locale.ENGLISH).also {
        it.timeZone = TimeZone.getTimeZone("GMT")
    }
    private val textSize = appContext.resources.getDimension(R.dimen.history_item_title_text_size)
    private val fontSettings = SettingsStore(appContext)
    /**
     * The filtered list the adapter shows; it is replaced as a whole in publishResults and not
     * edited there in place.
     */
    internal var entries = arrayListOf<HistoryEntry>()
    /**
     * Every merged entry regardless of filter, guarded by its own monitor because filtering reads
     * it off the main thread.
     */
    internal val allEntries = arrayListOf<HistoryEntry>()
    /**
     * Used as a stack: push adds at the front, so the most recent removal sits first.
     */
    internal val deletedEntries = ArrayDeque<HistoryEntry>()

    /** The number of merged entries, before the filter narrows them. */
    val unfilteredItemCount: Int
        get() = allEntries.size
    val filter = HistoryFilter()

    /**
     * Type 0 gets the player layout and type 1 the plain one; the check passes true so that no
     * alert is published while laying out.
     */
    override fun getItemViewType(position: Int): Int {
        val item = entries[position]
        if (item.playable != null && isPlayable(item, true)) return 0
        return 1
    }

    /**
     * Player views are nullable because the plain layout lacks them, so every access to them below
     * is a safe call.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as HistoryViewHolder
        val item = entries[position]
        val title = item.composeTitle(
            { userNameProvider(it) ?: "" },
            resourceStringProvider
        )
        holder.titleText.text = title

        // Only the part before " :" is tested, so a Hebrew name sets right-to-left alignment even
        // when the rest of the title is not Hebrew.
        val parts = title.split(" :")
        val label = parts.first()
        if (IntentUtils.containsHebrew(label)) {
            holder.titleText.ellipsize = TextUtils.TruncateAt.START
            holder.titleText.gravity = Gravity.END
        } else {
            holder.titleText.ellipsize = TextUtils.TruncateAt.END
            holder.titleText.gravity = Gravity.START
        }

        holder.timeText.text = timeFormat.format(item.createdAt)
        holder.dateText.text = dateFormat.format(item.createdAt)
        holder.statusIcon.setImageResource(
            item.type.getDrawable(
                item.caller.channelName,
                item.receiver.listeners?.size ?: 0
            )
        )
        holder.itemView.isActivated = item.selected
        val playable = item.playable
        // Rows that cannot be played only get the whole-row click; the player wiring below runs
        // for playable rows alone.
        if (playable == null || !isPlayable(item, true)) {
            holder.itemView.setOnClickListener(
                HistoryHolderClick(
                    this,
                    item,
                    holder
                )
            )
        } else {
            val formattedDuration = Date(playable.length.toLong())
            holder.durationText?.text = durationFormat.format(formattedDuration)
            // only look for a cached recording while the entry is not marked as loaded
            if (!playable.loaded) {
                // The recording counts as loaded only with a real call id (not null or -1) and a
                // non-empty file named after that id in cacheDirectory.
                val playableLoadedStatus =
                    (playable.callId != null && playable.callId != -1)
                            && File(cacheDirectory).run {
                        exists() && File(
                            absolutePath + File.separator + "norvivex_history_${playable.callId}"
                        ).run { exists() && length().toInt() > 0 }
                    }

                // Once set to true the file check is skipped on later binds.
                playable.loaded = playableLoadedStatus
            }

            when {
                // A download icon wins over the play state until the file is loaded.
                !playable.loaded -> holder.playImage?.setImageResource(R.drawable.ic_history_download)
                playable.playing -> holder.playImage?.setImageResource(R.drawable.ic_history_stop)
                !playable.playing -> holder.playImage?.setImageResource(R.drawable.ic_history_play)
                else -> holder.playImage?.setImageResource(R.drawable.ic_history_download)
            }

            // Progress is a percentage of the length, e.g. position 30000 of 120000 gives 25; the
            // guard avoids dividing by zero.
            if (playable.length > 0) {
                holder.seekBar?.progress = playable.playPosition * 100 / playable.length
            }

            // Set the OnSeekBarChangeListener
            holder.seekBar?.setOnSeekBarChangeListener(
                PlaybackSeekListener(
                    this
                )
            )

            // Seeking is allowed only on the selected row whose recording is in the cache.
            holder.seekBar?.isEnabled = item.selected && playable.loaded

            if (!playable.loaded) {
                holder.seekBar?.progress = 0
            }

            val circle = holder.playCircle
            // The spinner is started only when no animation is running, so rebinding does not
            // restart it from angle 0.
            if (playable.downloading && item.selected && circle != null) {
                if (circle.animation == null) {
                    circle.angle = 0f
                    val anim = CircleAngleAnimation(circle)
                    anim.duration = 2000
                    circle.startAnimation(anim)
                }

                circle.visibility = View.VISIBLE
            } else {
                holder.playCircle?.clearAnimation()
                holder.playCircle?.visibility = View.INVISIBLE
            }

            // The row click and the play-button click get different handlers, each given the bound
            // position.
            holder.itemView.setOnClickListener(HistoryEntryClick(this, item, position))
            holder.playImage?.setOnClickListener(HistorySelectClick(this, item, position))
        }

        // Selected rows show up to three title lines; others are cut to one.
        if (item.selected) {
            holder.titleText.isSingleLine = false
            holder.titleText.maxLines = 3
        } else {
            holder.titleText.isSingleLine = true
            holder.titleText.maxLines = 1
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == 1) {
            val view =
                LayoutInflater.from(parent.context)
                    .inflate(com.norvivex.flex.novatek.R.layout.history_view_missed, parent, false)
            return HistoryViewHolder(view, false)
        }
        val view =
            LayoutInflater.from(parent.context)
                .inflate(com.norvivex.flex.novatek.R.layout.history_view_selected, parent, false)
        return HistoryViewHolder(view, true)
    }

    override fun getItemCount(): Int = entries.size

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        this.recyclerView = recyclerView
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        this.recyclerView = null
    }

    /**
     * Playable means the channel, if any, passes channelAccessCheck, the recording has data and is
     * longer than 1000, and the entry was created after now minus the time window. On failure a
     * message is published only when showAlert is false.
     */
    fun isPlayable(item: HistoryEntry, showAlert: Boolean): Boolean {
        val playable = item.playable
        playable?.channelId?.let {
            if (!channelAccessCheck(it)) {
                if (!showAlert) {
                    presenter.publishPosition(R.string.no_permissions_to_listen)
                }
                return false
            }
        }
        val today = Date(TimeProvider.now() - timeWindowProvider())
        if (playable != null && !playable.hasNoData && today.before(item.createdAt) && playable.length > 1000) return true
        if (!showAlert) {
            presenter.publishPosition(R.string.t_history_file_not_valid)
        }
        return false
    }

    /**
     * removeLast takes the oldest removal first: after removing A, B and C, an exclusive drain
     * returns A, B, C, while a non-exclusive one returns A, B and keeps C, the latest.
     */
    fun drainDeletedEntries(exclusive: Boolean): List<HistoryEntry> {
        val deleted = mutableListOf<HistoryEntry>()
        if (exclusive) {
            while (deletedEntries.isNotEmpty()) {
                deleted.add(deletedEntries.removeLast())
            }
        } else {
            while (deletedEntries.size > 1) {
                deleted.add(deletedEntries.removeLast())
            }
        }
        return deleted
    }

    /**
     * Merges new entries under the allEntries lock and then reruns the current filter so that
     * entries catches up.
     */
    fun mergeNewEntries(
        newItems: List<HistoryEntry>,
        historyLimit: Int
    ) {
        synchronized(allEntries) {
            // Duplicates are found by equals, so an entry already held is never added twice.
            val toAdd = newItems.filterNot { this.allEntries.contains(it) }
            // Over the limit, old and new entries are sorted together newest first and cut. E.g.
            // limit 3 with 3 held and 2 new keeps the 3 newest of the 5. Under the limit, new
            // entries are appended unsorted.
            if (allEntries.size + toAdd.size > historyLimit) {
                this.allEntries.apply {
                    val toRemove = ArrayList(this).apply {
                        addAll(toAdd)
                        if (size > 1) {
                            sortWith(CreatedAtComparator())
                        }
                    }.take(historyLimit)
                    clear()
                    addAll(toRemove)
                }
            } else allEntries.addAll(
                toAdd
            )

            // Creates a thread-based filtering and change dataset notification
            filter.filter(filter.filterMode.name)

            // If added new items, scroll to the top
            if (toAdd.isNotEmpty()) {
                MainThread.post {
                    recyclerView?.layoutManager?.scrollToPosition(0)
                }
            }
        }
    }

    /**
     * The entry is dropped from both lists so the next filter pass does not bring it back, then
     * stacked for drainDeletedEntries.
     */
    override fun removeEntry(itemPosition: Int) {
        val entryToBeRemoved = entries[itemPosition]
        entries.remove(entryToBeRemoved)
        allEntries.remove(entryToBeRemoved)
        deletedEntries.push(entryToBeRemoved)
        notifyItemRemoved(itemPosition)

        presenter.capacitySubject.onNext(R.string.t_history_entry_deleted)

        // Any open selection is cleared and its row redrawn, and the action sheet is closed.
        presenter.selectedEntry?.apply {
            selected = false
            presenter.adapter.refreshEntry(this)
        }
        presenter.actionSheet?.dismiss()
    }

    /**
     * The payload is the play position for recordings and the selection flag for journal entries;
     * other entries are not refreshed. The index comes from the filtered list.
     */
    fun refreshEntry(entry: HistoryEntry) {
        when {
            entry.playable != null -> {
                val index = entries.indexOf(entry)
                notifyItemChanged(index, entry.playable?.playPosition)
            }

            entry.journalId != null -> {
                val index = entries.indexOf(entry)
                notifyItemChanged(index, entry.selected)
            }
        }
    }

    /**
     * Orders by createdAt descending, newest first, by swapping the arguments.
     */
    private class CreatedAtComparator : Comparator<HistoryEntry> {
        override fun compare(o1: HistoryEntry?, o2: HistoryEntry?): Int {
            return compareValues(o2!!.createdAt, o1!!.createdAt)
        }
    }

    /**
     * Clicking the selected entry toggles it. Clicking another entry deselects the previous one,
     * stopping and rewinding it if it was playing, and then selects the new one.
     */
    fun onEntryClicked(entry: HistoryEntry) {
        if (presenter.selectedEntry == entry) {
            entry.selected = !entry.selected
            if (entry.selected) presenter.onEntryClicked(entry)
            else {
                presenter.clearSelection()
            }
        } else {
            // The previous entry is handled only if it is still flagged as selected.
            presenter.selectedEntry?.let { existingSelection ->
                existingSelection.run {
                    if (this.selected) this else null
                }?.apply selection@{
                    selected = false
                    playable?.takeIf { it.playing }?.also {
                        presenter.historyManager.stop()
                        this@selection.playable?.playPosition = 0
                        this@selection.playable?.playing = false
                    }
                    refreshEntry(this@selection)
                }
            }
            entry.selected = true
            presenter.onEntryClicked(entry)
        }
    }

    /**
     * Filter runs performFiltering on a worker thread and publishResults on the main thread; the
     * constraint is a CallFilter name, and any unknown value falls back to GROUP.
     */
    inner class HistoryFilter : Filter() {
        var filterMode: CallFilterModel.CallFilter = CallFilterModel.CallFilter.GROUP
        /**
         * filterMode is set here too, so a later mergeNewEntries reapplies the same mode.
         */
        override fun performFiltering(constraint: CharSequence?): FilterResults {
            synchronized(allEntries) {
                return FilterResults().apply {
                    values = when (constraint) {
                        "INDIVIDUAL" -> {
                            filterMode = CallFilterModel.CallFilter.INDIVIDUAL
                            ArrayList(this@HistoryAdapter.allEntries.filter { it.type.isIndividual })
                        }

                        "MISSED" -> {
                            filterMode = CallFilterModel.CallFilter.MISSED
                            ArrayList(this@HistoryAdapter.allEntries.filter { it.type.isMissed })
                        }

                        else -> {
                            filterMode = CallFilterModel.CallFilter.GROUP
                            ArrayList(this@HistoryAdapter.allEntries)
                        }
                    }
                }
            }
        }

        override fun publishResults(
            constraint: CharSequence?,
            results: FilterResults?,
        ) {
            synchronized(entries) {
                val oldEntries = ArrayList(this@HistoryAdapter.entries.toList())
                val newEntries = ArrayList(
                    (results?.values as? ArrayList<HistoryEntry>)?.toList()
                        ?: emptyList()
                )

                // The diff is computed from snapshots of the old and new lists before entries is
                // replaced, so the dispatched updates match the swap.
                val result = DiffUtil.calculateDiff(
                    HistoryDiffCallback(
                        oldEntries,
                        newEntries)
                )
                this@HistoryAdapter.entries = newEntries

                result.dispatchUpdatesTo(this@HistoryAdapter)
            }
        }
    }

    fun getFilteredCount() = allEntries.size

    fun refreshSelectedEntry() {
        MainThread.post {
            presenter.selectedEntry?.let(::refreshEntry)
        }
    }

    /**
     * selected tells which layout was inflated: true means the player layout, whose extra views
     * are looked up; otherwise they stay null.
     */
    inner class HistoryViewHolder(view: View, val selected: Boolean) :
        RecyclerView.ViewHolder(view) {
        val titleText: TextView = itemView.findViewById(R.id.channelInfo)!!
        val statusIcon: ImageView = itemView.findViewById(R.id.status_image2)!!
        val timeText: TextView = itemView.findViewById(R.id.tvTime2)!!
        val dateText: TextView = itemView.findViewById(R.id.tvDate2)!!
        val durationText: TextView? =
            if (selected) itemView.findViewById(R.id.playTime) else null
        val seekBar: SeekBar? =
            if (selected) itemView.findViewById(R.id.pbPlayed) else null
        val playImage: ImageView? =
            if (selected) itemView.findViewById(R.id.playImage) else null
        val playCircle: CircleView? =
            if (selected) itemView.findViewById(R.id.playCircle) else null

        init {

            run {
                // Scales the base title size by the stored font setting, e.g. LARGE gives 1.2
                // times the dimension.
                val textSizeFactor = when (fontSettings.getFontSize()) {
                    Settings.FontSize.EXTRA_LARGE -> 1.5f
                    Settings.FontSize.NORMAL -> 1f
                    Settings.FontSize.LARGE -> 1.2f
                    Settings.FontSize.EXTREME -> 2f
                }
                titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize * textSizeFactor)
            }
        }
    }

    inner class HistoryDiffCallback(
        val oldItems: List<HistoryEntry>,
        val newItems: List<HistoryEntry>,
    ) :
        DiffUtil.Callback() {

        override fun getOldListSize(): Int {
            return oldItems.size
        }

        override fun getNewListSize(): Int {
            return newItems.size
        }

        /**
         * Items match only when they are the same instance, while contents compare with equals, so
         * an equal but new object counts as removed and re-inserted.
         */
        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            return oldItems[oldItemPosition] === newItems[newItemPosition]
        }

        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            return oldItems[oldItemPosition] == newItems[newItemPosition]
        }
    }

}
