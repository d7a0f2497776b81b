/*
 * Builds the verbose log line for one mapping pass. The line lists the selected tab, call type,
 * search query and zone flag. It names the selected zone by its zoneData. The text is assembled
 * only when invoke is called, not when the object is created.
 */
package app.channels.ui2

import app.context.CallType
import channel.ZoneChannels

class CombineLatestLogMessage(val selectedTab: Tab,
                              val callType: CallType, val searchQuery: String,
                              val zonesEnabled: Boolean, val selectedZone: ZoneChannels) : () -> String {
    override fun invoke(): String {
        return StringBuilder("init.combineLatest: selectedTab=").append(selectedTab)
            .append(", callType=").append(callType)
            .append(", searchQuery=").append(searchQuery)
            .append(", zonesEnabled=").append(zonesEnabled)
            .append(", selectedZone=").append(selectedZone.zoneData)
            .toString()
    }
}
