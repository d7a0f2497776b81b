/*
 * Holds the zone list and the selected zone, each published through a BehaviorSubject that replays
 * its latest value. onBelveVoUpdated takes each list from the feature's stream. selectZone is the
 * one path that sets the field, its subject and the saved id.
 */
package belvevo

import app.analytics.AutoTagLogger
import app.config.flags.ConfigStore
import app.emergency2.EmergencyManager
import app.kontakt.internal.ZoneSettingKeys
import app.util.BaseCallPresenter
import channel.ZoneChannels
import com.norvivex.flex.features.channel_list.SelectZone
import com.norvivex.flex.utils.beans.ChannelZone
import connection.ConnectionApi
import io.reactivex.subjects.BehaviorSubject
import com.norvivex.flex.SettingsStore

class BelveVoPresenter(
    val serverConfigManager: ConfigStore,
    val connectionManager: ConnectionApi,
    val zoneSource: EmergencyManager,
    val settings: SettingsStore
) : BaseCallPresenter() {

    @Volatile
    var selectedZone: ChannelZone? = null
        private set

    /**
     * Starts with an empty list, so subscribers receive a value before the first fetch.
     */
    val zonesSubject: BehaviorSubject<List<ChannelZone>> = BehaviorSubject.createDefault(listOf())

    /**
     * selectedZone is still null at this point, so the first value is SelectZone(null).
     */
    val selectedZoneSubject: BehaviorSubject<ZoneChannels> = BehaviorSubject.createDefault(SelectZone(selectedZone))

    fun onBelveVoUpdated(newZones: List<ChannelZone>) {
        AutoTagLogger.verbose { "onBelveVoUpdated: newZones=$newZones" }

        zonesSubject.onNext(newZones)

        // Restore the zone saved in the settings when nothing is selected yet
        if (selectedZone == null && settings.getSelectedZoneId(ZoneSettingKeys.getInstance().key) != -1) {
            val newlySelected = newZones.firstOrNull { it.id == settings.getSelectedZoneId(ZoneSettingKeys.getInstance().key) }
            selectZone(newlySelected)
        }

        // Drop or refresh the selection according to the updated list
        selectedZone?.also { newZone ->
            val index = newZones.indexOf(newZone)
            // A zone missing from the new list clears the selection. A match whose channels or
            // name changed is replaced, so subscribers see the new contents.
            when {
                index < 0 -> selectZone(null)
                newZones[index].channels != newZone.channels ||
                        newZones[index].name != newZone.name ->
                    selectZone(newZones[index])
            }
        }
    }


    fun selectZone(zone: ChannelZone?) {
        selectedZone = zone
        selectedZoneSubject.onNext(SelectZone(zone))
        // Stores -1 when the selection is cleared, the same value onBelveVoUpdated treats as
        // nothing saved.
        settings.setSelectedZoneId(ZoneSettingKeys.getInstance().key, zone?.id ?: -1)
    }
}
