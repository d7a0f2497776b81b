package app.groups

import app.model2.UserEntry

/**
 * A change event of the user list, as UserListViewModel.handleEvent tells them apart: a whole-list
 * refresh, a user added or updated, a user removed, or a channel change it ignores.
 */
sealed class GroupItem

/** The whole list is reloaded. */
class UserItem : GroupItem()

/** [source] was added or updated. */
class UserOption(val source: UserEntry?) : GroupItem()

/** [source] leaves the list. */
class ChannelOption(val source: UserEntry?) : GroupItem()

/** A channel change; handleEvent ignores it. */
class ChannelItem : GroupItem()
