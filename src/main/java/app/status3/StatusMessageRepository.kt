package app.status3

import com.norvivex.connectiongateway.retrofit.status_message.dto.StatusMessageDto
import cq.l_2

/**
 * Read access to the server's status messages.
 */
interface StatusMessageRepository {
    fun getAll(): l_2<List<StatusMessageDto>>
}
