package app.alert

import alertitem.AlertItem
import io.reactivex.Observable
import shortcut.PresetShortcut

interface AlertStore {

    fun observeAll(): Observable<List<AlertItem>>

    val all: List<PresetShortcut?>

    /**
     * Counts stored alerts for the given time and priority.
     */
    fun getCount(time: Long, priority: Int): Int

    fun isExpired(timestamp: Long): Boolean

    fun insert(alert: PresetShortcut)

    /**
     * The list and its entries may be null.
     */
    fun saveAll(alerts: List<PresetShortcut?>)

}
