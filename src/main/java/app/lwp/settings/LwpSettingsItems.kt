/*
 * Builds the ordered list of live work protection settings rows that a screen shows, using a mode
 * and the user's stored properties. All the work happens in the constructor. It adds a
 * NullItemSource, then an activation switch group, then one ItemListBuilder group per feature.
 * Each group gets a header with its enabled flag and child rows whose values are followed by a
 * unit label read from resources. A null properties object is replaced by LwpUserProperties.EMPTY,
 * and null numeric or boolean fields are shown as 0 or false.
 */
package app.lwp.settings

import android.content.res.Resources
import app.solvenia.ItemListBuilder
import app.solvenia.ItemSource
import app.solvenia.NullItemSource
import com.norvivex.connectiongateway.retrofit.gateway.dto.LwpUserProperties
import com.norvivex.flex.novatek.R
import java.util.Locale

class LwpSettingsItems(mode: Int, props: LwpUserProperties?, resources: Resources) {
    private val items: ArrayList<ItemSource> = ArrayList<ItemSource>()

    /**
     * Returns the backing list itself, not a copy, so any change a caller makes to it changes this
     * object's items.
     */
    val allItems: ArrayList<ItemSource>
        get() = items

    init {
        var props = props
        // Falling back to EMPTY lets every later read use props without a null check on the
        // object; only its individual fields still need defaults.
        if (props == null) {
            props = LwpUserProperties.EMPTY
        }
        // mode 0 disables the settings, modes 1 and 2 enable them
        val defaultState: ItemSource.ItemState
        // Any mode other than 0, 1 or 2 gives NOTHING.
        when (mode) {
            0 -> defaultState = ItemSource.ItemState.DISABLED
            1,
            2 -> defaultState = ItemSource.ItemState.ENABLED
            else -> defaultState = ItemSource.ItemState.NOTHING
        }
        // Example: mode 1 gives ENABLED, the switch on and ACTIVE; mode 2 gives ENABLED, the
        // switch off and INACTIVE; mode 5 gives NOTHING, the switch off and NOTHING.
        val switchState = mode == 1
        val switchFrom = if (mode == 1)
            ItemSource.ItemState.ACTIVE
        else if (mode == 2)
            ItemSource.ItemState.INACTIVE
        else
            ItemSource.ItemState.NOTHING

        // The NullItemSource is always the first entry, ahead of the activation group.
        items.add(NullItemSource())

        // The first argument is true only when mode is 0, the same case that sets defaultState to
        // DISABLED.
        var subList = ItemListBuilder(mode == 0, defaultState, switchFrom)
        subList.addSwitch(R.string.lwp_settings_is_activated, switchState)
        items.add(subList)

        // Unlike the other groups, the man-down header passes its two flags as they are, with no
        // ?: default.
        subList = ItemListBuilder(R.string.lwp_settings_man_down, props.manDownEnabled, props.nfcManDown)
        subList.addFormatted(R.string.lwp_settings_tilt_timer,
                props.tiltTimer ?: 0,
                resources.getString(R.string.lwp_settings_units_short_seconds))
        subList.addFormatted(R.string.lwp_settings_degree,
                props.degreeLimit ?: 0,
                resources.getString(R.string.lwp_settings_units_short_degrees))
        items.add(subList)

        subList = ItemListBuilder(R.string.lwp_settings_TRACK_MOVEMENT, props.trackMovementEnabled ?: false)
        subList.addFormatted(R.string.lwp_settings_inactivity_timer,
                props.inactivityTimer ?: 0,
                resources.getString(R.string.lwp_settings_units_short_seconds))
        items.add(subList)

        subList = ItemListBuilder(R.string.lwp_settings_IMPACT_DETECTION, props.fallDetectionEnabled ?: false)
        // Locale.ENGLISH keeps a dot as the decimal separator whatever the device locale, so a
        // threshold of 1.5f shows as "1.50" followed by the g unit.
        subList.addItem(R.string.lwp_settings_fall_threshold, String.format(Locale.ENGLISH,
                "%.2f %s",
                props.fallThreshold ?: 0.0f,
                resources.getString(R.string.lwp_settings_units_short_g)))
        subList.addFormatted(R.string.lwp_settings_free_fall_timer,
                props.fallTime ?: 0,
                resources.getString(R.string.lwp_settings_units_short_milliseconds))
        items.add(subList)

        subList = ItemListBuilder(R.string.lwp_settings_battery_level_monitor, props.batteryLevelMonitor ?: false)
        subList.addFormatted(R.string.lwp_settings_battery_level_warning,
                props.batteryLevelWarning ?: 0,
                resources.getString(R.string.lwp_settings_units_short_percent))
        items.add(subList)

        subList = ItemListBuilder(R.string.lwp_settings_battery_emergency_call_enabled, props.batteryEmergencyCallEnabled ?: false)
        subList.addFormatted(R.string.lwp_settings_battery_level_alarm,
                props.batteryLevelAlarm ?: 0,
                resources.getString(R.string.lwp_settings_units_short_percent))
        items.add(subList)

        // This group is built from a number and a unit, not from a title resource, and has no
        // child rows.
        items.add(ItemListBuilder(
                props.calriRenCheckTime.toInt(),
                resources.getString(R.string.lwp_settings_units_short_seconds)))

        subList = ItemListBuilder(R.string.lwp_settings_periodic_check, props.periodicCheckEnabled ?: false)
        subList.addFormatted(R.string.lwp_settings_periodic_timer,
                props.periodicAlarmDuration ?: 0,
                resources.getString(R.string.lwp_settings_units_short_seconds))
        items.add(subList)
    }
}
