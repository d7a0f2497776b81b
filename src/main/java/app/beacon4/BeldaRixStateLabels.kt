package app.beacon4

import com.norvivex.flex.novatek.R

/**
 * The text the maintenance list shows for a beacon's placement status (the three server states;
 * the other states have no status text of their own and show as not placed).
 */
val BeldaRixState.labelRes: Int
    get() = when (this) {
        BeldaRixState.NOT_DEPLOYED -> R.string.beacon_placement_status_not_deployed
        BeldaRixState.PLACED -> R.string.beacon_placement_status_placed
        else -> R.string.beacon_placement_status_not_placed
    }
