/*
 * Storage contract for status message shortcut entities: single and bulk writes, an enabled-flag
 * update, lookups by position, label, text or channel, and an observable of presenter lists.
 */
package app.shortcuts2

import app.shortcut.StatusMessageShortcutPresenter
import statusmessage.StatusMessageShortcutEntity
import io.reactivex.Observable

interface StatusMessageDao {

    fun getAll(): List<StatusMessageShortcutEntity>

    fun insert(entity: StatusMessageShortcutEntity)

    fun replaceAll(entities: List<StatusMessageShortcutEntity>)

    fun updateEnabled(position: Long, enabled: Boolean): Int

    /**
     * indexOfLabel and indexOfText take the position as an Int, while hasMessage, updateEnabled
     * and countByIdAndType take a Long.
     */
    fun indexOfLabel(position: Int, label: String): Int

    fun indexOfText(position: Int, text: String): Int

    fun hasMessage(position: Long): Boolean

    fun observeMessages(): Observable<List<StatusMessageShortcutPresenter>>

    fun countByIdAndType(position: Long, channelId: Int): Int
}
