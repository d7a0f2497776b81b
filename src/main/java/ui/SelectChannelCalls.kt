package ui

import app.fileio.UserNameProvider

/** SelectChannelFragment's name for [UserNameProvider.displayName] (the owner of a new shortcut). */
internal fun UserNameProvider.getDisplayName(): String = displayName()

/** SelectChannelFragment's name for the channel id a [app.shortcut.ShortcutKey] row carries. */
internal val app.shortcut.ShortcutKey.id: Int
    get() = code
