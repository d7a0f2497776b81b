/*
 * Declares storage for PresetShortcut alerts: single and bulk writes, a full read as a list or as
 * an Observable of presenter lists, and count and expiry queries.
 */
package app.alert

import io.reactivex.Observable
import shortcut.PresetShortcut
import shortcut.preset.CommunicationPresetShortcutPresenter

interface AlertStore {

    fun observeAll(): Observable<List<CommunicationPresetShortcutPresenter>>

    fun getAll(): List<PresetShortcut>

    fun getCount(time: Long, priority: Int): Int

    fun isExpired(timestamp: Long): Boolean

    fun insert(alert: PresetShortcut)

    fun saveAll(alerts: List<PresetShortcut>)

}
