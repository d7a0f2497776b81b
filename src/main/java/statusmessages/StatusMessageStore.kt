/*
 * A contract for replacing all status messages at once and looking one up by id.
 */
package statusmessages

import com.norvivex.connectiongateway.retrofit.status_message.dto.StatusMessageDto

interface StatusMessageStore {

    /** Отображаемый порядок сохранить! */
    fun setAll(stm: List<StatusMessageDto>)

    operator fun get(id: Int): StatusMessageDto

}
