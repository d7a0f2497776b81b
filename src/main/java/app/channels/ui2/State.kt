/*
 * Holds one immutable snapshot of the list UI's data: the selected tab, the group, user and ITCS
 * rows, the search text and whether search is active, the call type and the allowed call types,
 * the font size and whether ids are shown. DEFAULT is the empty starting state, on the groups tab
 * with no call type.
 */
package app.channels.ui2

import settings.Settings
import app.context.CallType
import com.norvivex.flex.SettingsStore

data class State(
    val selectedTab: Tab,
    val groups: List<GroupModel>,
    val users: List<UserModel>,
    val itcs: List<ItcsModel>,
    val searchQuery: String,
    val searchActive: Boolean,
    val callType: CallType,
    val availableCallTypes: Set<CallType>,
    val fontSize: Settings.FontSize,
    val showIds: Boolean
) {
    companion object {
        val DEFAULT = State(
            selectedTab = Tab.GROUPS,
            groups = emptyList(),
            users = emptyList(),
            itcs = emptyList(),
            searchQuery = "",
            searchActive = false,
            callType = CallType.NONE,
            availableCallTypes = emptySet(),
            fontSize = Settings.FontSize.NORMAL,
            showIds = false
        )
    }
}
