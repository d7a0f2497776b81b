/*
 * Converts a status message DTO into a StatusMessageEntity, copying each field across.
 */
package app.status

import com.norvivex.connectiongateway.retrofit.status_message.dto.StatusMessageDto
import statusmessage.StatusMessageEntity

class StatusMessageMapper {
    fun toModel(
        statusMessage: StatusMessageDto
    ): StatusMessageEntity {
        // Arguments are positional, so their order must match the entity constructor; a null color
        // becomes an empty string.
        return StatusMessageEntity(
            statusMessage.id,
            statusMessage.seq,
            statusMessage.title,
            statusMessage.code,
            statusMessage.color ?: "",
            statusMessage.message
        )
    }
}
