/*
 * Turns each combined emission into a state-update function for the channel list. It reads the
 * user's settings from the repository. Unless the connection has problems, it then sorts the
 * channels, filters them by search, zone and access, and maps the channels that remain to PingTask
 * rows. The returned lambda copies the settings and rows into whatever state it gets and
 * re-resolves that state's selected id against the new rows. The repository is read again on every
 * emission, on the thread that calls invoke.
 */
package app.channels.ui

import app.analytics.AutoTagLogger
import app.model2.Channel2
import app.model2.UserEntry
import app.model2.isCoemEnabled
import app.model2.isCrisisTeamMember
import app.model2.isEmAllowed
import channel.ZoneChannels
import com.norvivex.flex.novatek.R
import java.util.Locale
import kotlin.jvm.functions.Function8

/**
 * Builds, from the eight latest stream values, the change to apply to the ChannelListState current when it is
 * applied. The leading Unit argument only triggers a rebuild and is otherwise ignored.
 */
class ChannelsCombiner(val provider: ChannelListViewModel, val user: UserEntry) :
    Function8<Unit, Boolean, String, List<Channel2>, List<UserEntry>, Boolean, Boolean, ZoneChannels, (ChannelListState) -> ChannelListState> {
    override fun invoke(t1: Unit, hasConnectionProblems: Boolean, searchQuery: String, channels: List<Channel2>,
                        allVisibleUsers: List<UserEntry>, chatEnabled: Boolean, zonesEnabled: Boolean, selectedZone: ZoneChannels): (ChannelListState) -> ChannelListState {

        AutoTagLogger.verbose {
            StringBuilder("init.combineLatest: connectionLost=")
                .append(hasConnectionProblems)
                .append(", searchQuery=")
                .append(searchQuery)
                .append(", chatEnabled=")
                .append(chatEnabled)
                .append(", zonesEnabled=")
                .append(zonesEnabled)
                .append(", selectedZone=")
                .append(selectedZone.zoneData)
                .append("\nchannels.ids=")
                .append(channels.joinToString { it.id.toString() })
                .toString()
        }

        val digitalSearch = provider.repository.isChannelDigKb()

        // TODO преобразовать в provider
        val sortType = provider.repository.getChannelListSortType(user.userId)
        val pinnedChannelIds = provider.repository.getChannelListPinned(user.userId)
        val channelColors = provider.repository.getChannelColors(user.userId)

        AutoTagLogger.verbose { StringBuilder("init.combineLatest: channelColors=").append(channelColors).toString() }

        val fontSize = provider.repository.getFontSize()
        val showChannelsIds = provider.repository.isChannelsIdsEnabled()

        // With connection problems the list is empty and the selection passes through unchanged.
        val all: Pair<List<PingTask>, (Int) -> Int> = if (hasConnectionProblems) run {
            val items = emptyList<PingTask>()
            Pair(items, { selectedChannelId: Int -> selectedChannelId })
        } else run {
            val canAccessAuthorizedChannels = isEmAllowed(user)
            val canAccessAllChannels = isCrisisTeamMember(user)

            val chIds: List<Int>? = selectedZone.zoneData?.channelIds

            val pinnedChannelsComparator = ChannelOrderComparator(pinnedChannelIds)
            val comparator = provider.downloadTask.getChannelComparator(sortType)
            // The pinned comparator decides first, and the sort-type comparator only orders
            // channels that the pinned comparator ranks equal.
            val sortedChannels = channels.sortedWith(pinnedChannelsComparator.then(comparator))
            val items = mutableListOf<PingTask>()
            sortedChannels.forEach { channel ->
                val manualMatch = searchQuery.isBlank() || channel.name.contains(searchQuery, true) || channel.id == searchQuery.toIntOrNull()
                val channelFilter = channel.isPrivate || channel.isLimited() && channel.isAccessibleBy(user)
                val zoneContainsChannel = chIds?.contains(channel.id) ?: true
                var parentZoneContainsChannel = false

                if (chIds != null) {
                    parentZoneContainsChannel = chIds.contains(channel.parent) && channel.isLimited()
                }

                // This is true if any of the three holds: a private or accessible limited channel,
                // a channel in the zone (always when no zone is selected), or a limited channel
                // whose parent is in the zone.
                val zoneFilters = checkNot(channelFilter, zoneContainsChannel, parentZoneContainsChannel)
                val emFilters = manualMatch && zoneFilters

                val consumer = GetUserFunctionRef(provider.userManager)
                // A private channel is hidden unless the user is a crisis team member, or is
                // allowed and owns it.
                val userVsChannelFilter = channel.isPrivate && !canAccessAllChannels && (!canAccessAuthorizedChannels || channel.ownerId != provider.userManager.currentUser.userId)
                val userVsLocationFilter = channel.hasLocation() && !channel.isReachableFrom(provider.userManager.currentUser, consumer)
                val accessFilters = emFilters && !userVsChannelFilter && !userVsLocationFilter

                if (!accessFilters) return@forEach
                // The user's own private channel gets an empty name when coem is enabled.
                val channelName = if (channel.isPrivate && channel.ownerId == user.userId && isCoemEnabled(user)) "" else channel.name
                // The position is zero-padded to at least three digits, for example 7 becomes
                // "007" while 1234 stays "1234".
                val id = String.format(Locale.US, "%03d", channel.position)
                // This counts the online users in this channel, plus one when the current user is
                // in it.
                val visibleUsers = allVisibleUsers.count { it.online && it.channel?.id == channel.id } + if (user.channel?.id == channel.id) 1 else 0

                val usersString = provider.dataSource.format(R.string.group_users_tag) + ": " + visibleUsers
                // True for any private channel except the user's own when coem is enabled.
                val isSmsg = channel.isPrivate && channel.ownerId != user.userId || channel.isPrivate && channel.ownerId == user.userId && !isCoemEnabled(user)

                // Listening takes precedence over muted.
                val muteState = if (channel.isListening()) PingTask.MuteState.LISTENING else if (channel.isMuted) PingTask.MuteState.MUTED else PingTask.MuteState.NONE
                val activeState = if (channel.isCurrent && provider.channelList.isCurrentActiveEnabled()) PingTask.TaskItem.CURRENT_ACTIVE else if (channel.isCurrent) PingTask.TaskItem.CURRENT else PingTask.TaskItem.OTHER
                val stat = if (channel.hasStatusText()) {
                    PingTask.ChannelStatus.Text(channel.statusText())
                } else {
                    // A statusCount of -1 means there is no count to show.
                    if (channel.statusCount != -1) PingTask.ChannelStatus.Count(channel.statusCount) else PingTask.ChannelStatus.Empty
                }

                // A blank color string is treated as no color.
                val color = channelColors[channel.id]?.takeIf { it.isNotBlank() }
                val task = PingTask(channel.id, id, channelName, channel, usersString, isSmsg, channel.isCrossServer,
                    channel.isBridgeOn(), muteState, activeState, stat, pPinned(pinnedChannelIds, channel.id), color)
                items.add(task)
            }
            // The selection is kept only if its id is still among the new rows, otherwise it
            // becomes -1.
            Pair(items, { selectedChannelId: Int -> items.firstOrNull { task -> task.id == selectedChannelId }?.id ?: -1 })
        }

        // The selection and the search flag are those of the state this is applied to, so a long press or a search
        // opened while this was computed is kept.
        return { state -> state.copy(searchQuery = searchQuery,
            digitalSearchInput = digitalSearch,
            sortType = sortType,
            selectedChannelId = all.second(state.selectedChannelId),
            chatEnabled = chatEnabled,
            zonesEnabled = zonesEnabled,
            selectedZone = selectedZone.zoneData,
            fontSize = fontSize,
            showIds = showChannelsIds,
            items = all.first) }
    }

    private fun pPinned(pinnedChannelIds: List<Int>, id: Int): Boolean = pinnedChannelIds.contains(id)

    /**
     * By De Morgan's law this equals channelFilter || chIdsContains || parentIdsContains.
     */
    private fun checkNot(channelFilter: Boolean, chIdsContains: Boolean, parentIdsContains: Boolean): Boolean = !(!channelFilter && !chIdsContains && !parentIdsContains)
}
