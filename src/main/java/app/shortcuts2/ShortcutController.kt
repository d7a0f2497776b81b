package app.shortcuts2

import android.content.Context
import io.reactivex.Observable
import statusmessage.StatusMessageShortcutEntity

interface ShortcutController {

    /**
     * Returns whether the device supports shortcuts.
     */
    fun isSupported(): Boolean

    /**
     * Emits a signal when the shortcuts are ready to use.
     */
    fun observeShortcutsReady(): Observable<Boolean>

    /**
     * Adds a shortcut for the given status message.
     */
    fun addShortcut(shortlistedStatusMessage: StatusMessageShortcutEntity)

    /**
     * Removes the shortcut.
     */
    fun removeShortcut(context: Context, shortcutId: Int)

    /**
     * Returns if the device already has a shortcut having given [statusMessageId].
     */
    fun hasShortcut(statusMessageId: Long): Boolean

    /**
     * True when an existing shortcut already points at this channel and status message pair.
     */
    fun isSameShortcut(channelId: Int, statusMessageId: Int): Boolean
}
