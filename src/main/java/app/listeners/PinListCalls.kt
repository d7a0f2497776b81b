package app.listeners

import com.norvivex.flex.SettingsStore

/** The channel rows of the pin dialog, under the name [PinListViewModel] builds them by. */
internal typealias ChannelPinItems = ChannelPinItemsMapper

/** The user rows of the pin dialog, under the name [PinListViewModel] builds them by. */
internal typealias UserPinItems = UserPinItemsMapper

/** The filtered, pin-ordered state of the pin dialog, under the name [PinListViewModel] builds it by. */
internal typealias PinListStateFactory = PinSearchFilter

/** The pinned channel ids stored for the user [userId] ([SettingsStore.getChannelListPinned]). */
fun SettingsStore.loadChannelPinIndices(userId: Int): List<Int> = getChannelListPinned(userId)

/** The pinned user ids stored for the user [userId] ([SettingsStore.getUserListPinned]). */
fun SettingsStore.loadUserPinIndices(userId: Int): List<Int> = getUserListPinned(userId)

/** The channel's place in the list ([app.model2.Channel2.getSortIndex]), as the pin rows read it. */
internal fun app.model2.Channel2.sortIndex(): Int = getSortIndex()
