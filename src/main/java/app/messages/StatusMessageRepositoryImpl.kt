/*
 * Reads single status messages by id from a local message store and refreshes the full list from
 * the active gateway. Each DTO list fetched from the gateway is saved into the store before it is
 * mapped to entities.
 */
package app.messages

import app.analytics.AutoTagLogger
import com.norvivex.connectiongateway.retrofit.status_message.dto.StatusMessageDto
import app.emergency2.EmergencyGateway
import app.gateway.Gateway
import app.model2.ChatMessage
import app.status.StatusMessageMapper
import statusmessage.StatusMessageEntity
import statusmessages.StatusMessageStore
import org.json.JSONException
import io.reactivex.Observable

class StatusMessageRepositoryImpl(
    private val connection: EmergencyGateway,
    private val messageStore: StatusMessageStore,
    private val mapper: StatusMessageMapper,
) : StatusMessageSource {
    @Throws(JSONException::class)
    override fun getText(id: Int): String =
        try {
            val model: StatusMessageDto = messageStore[id]
            ChatMessage.toJson(model)
        } catch (ex: NoSuchElementException) {
            AutoTagLogger.warn { "getJson failed: ${ex.message}" }
            ""
        }

    override fun get(id: Int): StatusMessageEntity {
        val model: StatusMessageDto = messageStore[id]
        return mapper.toModel(model)
    }

    override fun getAll(): Observable<List<StatusMessageEntity>> =
        connection.activeConnections()
            .switchMap { cgm: Gateway ->
                cgm.reviews!!.getAll()
                    .doOnNext(messageStore::setAll)
                    ?.map { it.map(mapper::toModel) }
            }
}
