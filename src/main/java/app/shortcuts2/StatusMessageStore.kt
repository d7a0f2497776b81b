/*
 * Gives read access to status messages as a live list stream, the latest snapshot, or one message
 * by id.
 */
package app.shortcuts2

import io.reactivex.Observable
import statusmessage.StatusMessageEntity

interface StatusMessageStore {
    fun observeStatusMessages(): Observable<List<StatusMessageEntity>>
    fun getStatusMessages(): List<StatusMessageEntity>
    fun get(id: Int): StatusMessageEntity?
}
