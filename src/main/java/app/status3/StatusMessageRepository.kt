/*
 * Supplies all status messages as a stream of lists.
 */
package app.status3

import com.norvivex.connectiongateway.retrofit.status_message.dto.StatusMessageDto
import io.reactivex.Observable

interface StatusMessageRepository {
    fun getAll(): Observable<List<StatusMessageDto>>
}
