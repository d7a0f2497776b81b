/*
 * Lists beacons in a RecyclerView from two lists: allBeacons holds every beacon and visibleBeacons
 * holds the filtered, sorted rows. Callers change activeFilters, filterState or levelNames and
 * then call updateBeacons. It rebuilds the rows and either redraws everything or dispatches
 * DiffUtil moves, inserts and removals. Each row shows state, battery, last-seen time, status,
 * level and location, and only the selectedBeacon row is expanded.
 */
package app.beacon.dialogs

import android.annotation.SuppressLint
import android.content.res.Resources
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.norvivex.flex.features.beacon_placement.domain.model.FixedBeacon
import app.beacon4.BeldaRixState
import app.beacon4.ScanResultComparator
import app.beacon4.labelRes
import app.beacon4.placementState
import app.ui.support.hide
import app.ui.support.show
import com.norvivex.flex.legacy.databinding.ItemBeldaRixMaintenanceBinding
import com.norvivex.flex.novatek.R
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * onBeaconSelected runs when a row's map icon is clicked, and the initial filter values only seed
 * activeFilters and filterState.
 */
class BeaconMaintenanceAdapter(
    val onBeaconSelected: (FixedBeacon) -> Unit,
    private val resources: Resources,
    initialFilters: Set<BeldaRixState>,
    initialFilterState: FilterState
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    // All known beacons; visibleBeacons holds the filtered and sorted subset shown in the list.
    val allBeacons = ArrayList<FixedBeacon>()
    val visibleBeacons = ArrayList<FixedBeacon>()
    var levelNames: Map<Int, String> = mapOf()
    var activeFilters: Set<BeldaRixState> = initialFilters
    var filterState: FilterState = initialFilterState
    /**
     * Compared with ==, so selection follows FixedBeacon equality, and null means no row is
     * expanded.
     */
    var selectedBeacon: FixedBeacon? = null

    private val notAvailableText by lazy {
        resources.getString(R.string.beacon_placement_maintenance_not_available)
    }

    inner class ItemViewHolder(val binding: ItemBeldaRixMaintenanceBinding) :
        RecyclerView.ViewHolder(binding.root) {
        val root: View = binding.root
        /**
         * Reused on every bind of this row; it formats in the device's default locale and time
         * zone.
         */
        val dateFormat = SimpleDateFormat("HH:mm dd/MM/yyyy", Locale.getDefault())
    }

    @SuppressLint("NotifyDataSetChanged")
    @Synchronized
    fun updateBeacons(force: Boolean) {
        // Placement state depends on the filterState thresholds, so changing either can change
        // both membership and order.
        val newBeacons = allBeacons
            .filter { activeFilters.contains(it.placementState(filterState.lastSeen, filterState.lowBattery)) }
            .sortedWith(ScanResultComparator(filterState.lowBattery))

        // Forcing rebinds every row, which is needed when thresholds or level names change what
        // rows show even though the same beacons still match.
        if (force) {
            visibleBeacons.clear()
            visibleBeacons += newBeacons
            notifyDataSetChanged()
        } else {
            // The diff is computed before visibleBeacons is overwritten and dispatched after, so
            // the adapter already reports the new list. Example: old [A, B] and new [B, C]
            // dispatch removing A at 0 and inserting C at 1.
            val diffResult = DiffUtil.calculateDiff(DiffCallback(visibleBeacons, newBeacons))
            visibleBeacons.clear()
            visibleBeacons += newBeacons
            diffResult.dispatchUpdatesTo(this)
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val binding =
            ItemBeldaRixMaintenanceBinding.inflate(LayoutInflater.from(parent.context),
                parent,
                false)
        return ItemViewHolder(binding)
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        holder as ItemViewHolder

        val beacon = visibleBeacons[position]
        holder.binding.run {
            if (selectedBeacon == beacon) {
                expandRoot.show()
            } else {
                expandRoot.hide()
            }
            // Uses the same thresholds as the filter, so the icon matches the state the row was
            // filtered by.
            beaconView.setBeaconType(beacon.placementState(filterState.lastSeen, filterState.lowBattery))
            beaconView.text = beacon.level.toString()
            beaconNameText.text = beacon.name
            // A battery level of 0 shows as not available rather than 0%.
            batteryText.text = if (beacon.batteryLevel == 0) notAvailableText else "${beacon.batteryLevel}%"

            lastSeenText.text = if (beacon.lastSeen == FixedBeacon.NO_LAST_SEEN) {
                notAvailableText
            } else {
                val diff = Date().time - beacon.lastSeen!!.time
                // Counts whole elapsed days, truncated: 23 hours gives 0 (today), 47 hours gives 1
                // (yesterday), and 49 hours gives 2 (days ago).
                val diffInDays = TimeUnit.MILLISECONDS.toDays(diff).toInt()
                val lastSeenDate = holder.dateFormat.format(beacon.lastSeen)
                when (diffInDays) {
                    0 -> resources.getString(R.string.beacon_placement_maintenance_last_seen_today,
                        lastSeenDate)
                    1 -> resources.getString(R.string.beacon_placement_maintenance_last_seen_yesterday,
                        lastSeenDate)
                    else -> resources.getString(R.string.beacon_placement_maintenance_last_seen_days_ago,
                        diffInDays,
                        lastSeenDate)
                }
            }
            // Exhaustive with no else, so a new BeaconStatus must be mapped here to compile. The
            // label follows the stored status, while the icon uses the computed placement state.
            val statusStringRes = when (beacon.status) {
                FixedBeacon.BeaconStatus.NOT_DEPLOYED -> BeldaRixState.NOT_DEPLOYED.labelRes
                FixedBeacon.BeaconStatus.NOT_PLACED -> BeldaRixState.NOT_PLACED.labelRes
                FixedBeacon.BeaconStatus.PLACED -> BeldaRixState.PLACED.labelRes
            }
            statusText.setText(statusStringRes)
            beaconIdText.text = beacon.id
            // levelNames is keyed by level id; a level with no entry shows not available.
            beaconLevelText.text = levelNames[beacon.level] ?: notAvailableText
            beaconNoteText.text = beacon.note

            // Coordinates and the map icon are hidden for a not deployed beacon or one whose
            // location fails isValid, and the longitude check below must keep the same condition.
            val lat = if (beacon.status == FixedBeacon.BeaconStatus.NOT_DEPLOYED || !beacon.location.isValid()) {
                onMapIcon.hide()
                notAvailableText
            } else {
                onMapIcon.show()
                beacon.location.latitude.toString()
            }
            val lon = if (beacon.status == FixedBeacon.BeaconStatus.NOT_DEPLOYED || !beacon.location.isValid()) {
                notAvailableText
            } else {
                beacon.location.longitude.toString()
            }
            beaconLatText.text = lat
            beaconLonText.text = lon

            // Listeners are recreated on each bind so a recycled view acts on the beacon it now
            // shows.
            onMapIcon.setOnClickListener(ItemClickListener(this@BeaconMaintenanceAdapter, beacon, 0))
            root.setOnClickListener(ActionClickListener(this@BeaconMaintenanceAdapter, beacon, 0))
        }
    }

    override fun getItemCount() = visibleBeacons.size

    /**
     * Compares the old and new row lists by position, for the non-forced path of updateBeacons.
     */
    class DiffCallback(private val oldList: List<FixedBeacon>, private val newList: List<FixedBeacon>) :
        DiffUtil.Callback() {
        override fun areItemsTheSame(
            oldItemPosition: Int,
            newItemPosition: Int
        ): Boolean {
            // Identity depends on FixedBeacon equality, so a beacon whose equality changes is treated
            // as a remove plus an insert.
            return oldList[oldItemPosition] == newList[newItemPosition]
        }

        override fun getOldListSize(): Int = oldList.size

        override fun getNewListSize(): Int = newList.size

        override fun areContentsTheSame(
            oldItemPosition: Int,
            newItemPosition: Int
        ): Boolean {
            // Always true, so a non-forced update never rebinds a matched row, and content changes
            // rely on updateBeacons(true).
            return true
        }
    }
}
