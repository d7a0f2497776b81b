/*
 * Turns nine input values into a new State for the channel and user lists. The selected tab
 * decides which one of groups, users or itcs gets filled, and the other two stay empty. Settings
 * supply the sort type, the font size and whether ids are shown. The current user's permission
 * flags decide which call types are offered. The result is a copy of the State that
 * owner.stateSubject holds right now, so that subject must already have a value before invoke
 * runs.
 */
package app.channels.ui2

import com.norvivex.flex.novatek.R
import app.analytics.AutoTagLogger
import app.context.CallType
import app.model2.Channel2
import app.model2.UserEntry
import app.model2.getRlRt
import app.model2.isAbcallEnabled
import app.model2.isAcptvEnabled
import app.model2.isCoemEnabled
import app.model2.isCrisisTeamMember
import app.model2.isEmAllowed
import app.model2.isForbiddenToSendGps
import app.model2.isBrideVelAllowed
import app.model2.isPtvEnabled
import app.model2.isPtvnEnabled
import app.model2.isUfdxEnabled
import app.channels.ui.GetUserFunctionRef
import channel.ZoneChannels
import java.util.Date
import java.util.Locale

/**
 * The owner supplies settings, userManager, chatRepository, context, dateFormat and stateSubject.
 * The currentUser given to the constructor stays fixed, but two GROUPS filters read
 * owner.userManager.currentUser afresh instead.
 */
internal class CombineLatestMapper(val owner: UserListViewModel2, val currentUser: UserEntry) : (Unit, Tab, CallType, Set<Int>, String, List<Channel2>, List<UserEntry>, Boolean, ZoneChannels) -> State {
    override fun invoke(_config: Unit, selectedTab: Tab,
                        callType: CallType, multiSelectedIds: Set<Int>, searchQuery: String,
                        channels: List<Channel2>, visibleUsers: List<UserEntry>,
                        zonesEnabled: Boolean, selectedZone: ZoneChannels): State {
        AutoTagLogger.verbose(CombineLatestLogMessage(selectedTab, callType, searchQuery, zonesEnabled, selectedZone))
        // GROUPS uses the channel-list sort type, while CONTACTS and ITCS share the user-list sort
        // type.
        val sortType = when (selectedTab) {
            Tab.GROUPS -> owner.settings.getChannelListSortType(currentUser.userId)
            Tab.CONTACTS, Tab.ITCS -> owner.settings.getUserListSortType(currentUser.userId)
        }
        val fontSize = owner.settings.getFontSize()
        val showIds = when (selectedTab) {
            Tab.GROUPS -> owner.settings.isChannelsIdsEnabled()
            Tab.CONTACTS -> owner.settings.isUsersIdsEnabled()
            // The ITCS tab never shows ids.
            Tab.ITCS -> false
        }

        // A call type is offered only when the current user has the matching flag, and
        // CallType.NONE is never added.
        val availableCallTypes = buildSet {
            if (currentUser.isBrideVelAllowed()) add(CallType.ADHOC_GROUP_CALL)
            if (currentUser.isAbcallEnabled()) add(CallType.BROADCAST_CALL)
            if (currentUser.isUfdxEnabled()) add(CallType.FDX_CALL)
            if (currentUser.isPtvEnabled()) add(CallType.PTV_CALL)
            if (currentUser.isAcptvEnabled()) add(CallType.PTVM_CALL)
            if (currentUser.isPtvnEnabled()) add(CallType.VIDEO_STREAMS)
        }

        // Decides which users a call type lists. Broadcast, ad hoc and PTVM list every user,
        // offline ones too, and NONE lists online users only. FDX, PTV and VIDEO_STREAMS need the
        // user to be online and to have a specific flag.
        fun CallType.isUserFit(user: UserEntry): Boolean {
            return when (this) {
                CallType.BROADCAST_CALL,
                CallType.ADHOC_GROUP_CALL,
                CallType.PTVM_CALL -> true
                CallType.FDX_CALL -> user.isOnline && user.isUfdxEnabled()
                CallType.PTV_CALL -> user.isOnline && user.isAcptvEnabled()
                CallType.VIDEO_STREAMS -> user.isOnline && user.isPtvnEnabled()
                CallType.NONE -> user.isOnline
            }
        }

        // These are declared without a value, so each branch of the when below must assign all
        // three exactly once, or the code does not compile.
        val groups: List<GroupModel>
        val users: List<UserModel>
        val itcs: List<ItcsModel>

        when (selectedTab) {
            Tab.CONTACTS -> {
                groups = emptyList()
                users = visibleUsers
                    .filter { callType.isUserFit(it) }
                    .sortedWith(owner.userManager.getUserComparator(sortType))
                    .filter {
                        // A blank query keeps every user. Otherwise a user matches on name, on
                        // level text or on previous channel name, all ignoring case. A user also
                        // matches when the whole query parses to their userId, so both "7" and
                        // "007" match id 7.
                        searchQuery.isBlank()
                            || it.name.contains(searchQuery, ignoreCase = true)
                            || searchQuery.toIntOrNull() == it.userId
                            || it.level.toString().contains(searchQuery, ignoreCase = true)
                            || it.previousChannel?.name?.contains(searchQuery, ignoreCase = true) == true
                    }
                    .map {
                        // Pads the id to at least three digits: 7 becomes "007", while 1234 stays
                        // "1234".
                        val id = String.format(Locale.US, "%03d", it.userId)

                        val description: String
                        val prevChannelName = it.previousChannel?.name
                        // An online user with a previous channel shows that channel's name. Anyone
                        // else gets last-channel text followed by a last-seen date.
                        if (it.isOnline && prevChannelName != null) {
                            description = prevChannelName
                        } else {
                            val lastSeenDate: String
                            // A null or epoch (Date(0)) last-seen value counts as unknown. The
                            // date part is then empty, and the description ends in a trailing
                            // space.
                            val lastSeen = if (it.lastSeen == null || it.lastSeen?.compareTo(Date(0)) == 0) null else it.lastSeen
                            lastSeenDate = if (lastSeen != null) {
                                owner.dateFormat.format(lastSeen)
                            } else {
                                ""
                            }
                            val lastChannel = it.getStringProperty("lastchannel")

                            description = (
                                    if (lastChannel != null) {
                                        owner.context.getString(R.string.feature_user_last_seen_channel, lastChannel)
                                    } else {
                                        owner.context.getString(R.string.feature_user_list_no_channel)
                                    }) + " " + lastSeenDate
                        }

                        UserModel(it.userId,
                            id,
                            multiSelectedIds.contains(it.userId),
                            it.name,
                            description,
                            it.isOnline,
                            it.location != null && !it.isForbiddenToSendGps())
                    }
                itcs = emptyList()
            }
            Tab.ITCS -> {
                groups = emptyList()
                users = emptyList()
                itcs = visibleUsers
                    .filter { callType.isUserFit(it) }
                    .sortedWith(owner.userManager.getUserComparator(sortType))
                    .filter {
                        // Users without an RlRt value are dropped even when the query is blank.
                        // Search here matches only the RlRt text, ignoring case.
                        val rl = it.getRlRt()
                        rl != null && (searchQuery.isBlank() || rl.contains(searchQuery, ignoreCase = true))
                    }
                    .map {
                        // Any missing ITCS property is shown as "-".
                        ItcsModel(it.userId,
                            multiSelectedIds.contains(it.userId),
                            it.name,
                            it.getStringProperty("rl_veh") ?: "-",
                            it.getRlRt() ?: "-",
                            it.getStringProperty("rl_run") ?: "-",
                            it.getStringProperty("rl_blk") ?: "-")
                    }
            }
            Tab.GROUPS -> {
                users = emptyList()
                itcs = emptyList()

                // A null zoneData or a null channelIds list means no zone filtering, so every
                // channel passes that check.
                val zoneChannelIds = selectedZone.zoneData?.channelIds
                groups = channels
                    .sortedWith(owner.chatRepository.getChannelComparator(sortType))
                    .filter {
                        val proCheck = it.restricted || (it.isProtected && it.isAllowedFor(currentUser))
                        val isInSelectedZone: Boolean
                        if (zoneChannelIds != null) {
                            // A protected channel also counts as in the zone when its parent is
                            // listed. For example, zone ids {10} keep protected channel 12 if its
                            // parentNumber is 10.
                            val parentInZone = zoneChannelIds.contains(it.parentNumber) && it.isProtected
                            isInSelectedZone = zoneChannelIds.contains(it.number) || parentInZone
                        } else {
                            isInSelectedZone = true
                        }

                        // Restricted and accessible protected channels pass regardless of the selected zone
                        proCheck || isInSelectedZone
                    }
                    .filter {
                        // A blank query keeps every channel. Otherwise a channel matches on name,
                        // ignoring case, or when the query parses to its number.
                        searchQuery.isBlank()
                                || it.name.contains(searchQuery, ignoreCase = true)
                                || searchQuery.toIntOrNull() == it.number
                    }
                    .filter {
                        // A restricted channel stays only for crisis-team members, or for
                        // EM-allowed users who own it. Ownership is checked against the user
                        // manager's current user.
                        if (it.restricted) {
                            currentUser.isCrisisTeamMember()
                                    || (currentUser.isEmAllowed() && it.ownerId == owner.userManager.currentUser.userId)
                        } else {
                            true
                        }
                    }
                    .filterNot {
                        // A locked channel is dropped unless isLockedFor returns true for the
                        // manager's current user.
                        it.isLocked() && !it.isLockedFor(owner.userManager.currentUser, GetUserFunctionRef(owner.userManager))
                    }
                    .map {
                        // A restricted channel that the current user owns gets an empty name when
                        // that user has COEM enabled.
                        val name = if (it.restricted && it.ownerId == currentUser.userId && currentUser.isCoemEnabled()) {
                            ""
                        } else {
                            it.name
                        }

                        // The first argument is the channel number. The padded text comes from
                        // displayNumber instead, so 5 becomes "005".
                        GroupModel(it.number, String.format(Locale.US, "%03d", it.displayNumber()),
                            name,
                            it.isCurrent,
                            owner.context.getString(R.string.group_users_tag) + ": " + ((if (currentUser.previousChannel?.number == it.number) 1 else 0)
                                    + visibleUsers.count { user -> user.isOnline && user.previousChannel?.number == it.number }),
                            it.isListening(),
                            it.isMuted,
                            it.restricted && it.ownerId != currentUser.userId || (it.restricted && it.ownerId == currentUser.userId && !currentUser.isCoemEnabled()),
                            it.isCrossServer,
                            it.getServerName(),
                            it.isRadio(),
                            it.isBridgeOn()
                        )
                    }
            }
        }

        // The !! throws if stateSubject holds no value yet. Fields not listed here are copied
        // unchanged from the current State.
        with(owner.stateSubject.value!!) {
            return copy(selectedTab = selectedTab, groups = groups, users = users, itcs = itcs,
                searchQuery = searchQuery, callType = callType,
                availableCallTypes = availableCallTypes, fontSize = fontSize, showIds = showIds)
        }
    }
}
