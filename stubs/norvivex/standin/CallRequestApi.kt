package norvivex.standin

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Stand-in for the server's call request queue (/api/calls/request_queue): a user's request for a call
 * back ({id, server_id, req_party, resp_party, target_channel, status, priority, type, created_at,
 * closed_at}) is created by the user, listed by the client's filters, given another priority and closed;
 * each change goes out on the event stream as crq_new, crq_update or crq_close.
 *
 * Filters come as a JSON list in the query value "filters": [{field, in}]; a request must match each
 * (its field's value, as text, among "in"); nulls in the list are skipped. A list that finds none
 * answers without call_requests.
 */
class CallRequestApi internal constructor(private val server: StandInServer, private val rest: RestApi) {
    /** The queue's requests, by id. */
    val requests = LinkedHashMap<Int, JsonObject>()
    private var nextId = 1

    /** Handles the queue's calls; false for any other path. */
    internal fun route(exchange: HttpExchange, method: String, path: String, userId: Int): Boolean {
        val parts = path.trim('/').split('/')
        if (parts.size < 3 || parts[0] != "api" || parts[1] != "calls" || parts[2] != "request_queue") return false
        val id = parts.getOrNull(3)?.toIntOrNull()
        when {
            method == "GET" && parts.size == 3 -> {
                val filters = parseFilters(rest.query(exchange)["filters"])
                val found = synchronized(this) { requests.values.filter { request -> filters.all { matches(request, it) } }.map { it.deepCopy() } }
                server.log("call requests $filters: ${found.size}")
                // none found: the answer has no call_requests (the client reads that as "no request")
                rest.reply(exchange, 200, rest.result(true, "").apply {
                    if (found.isNotEmpty()) add("call_requests", JsonArray().also { a -> found.forEach { a.add(it) } })
                })
            }
            method == "POST" && parts.size == 3 -> {
                val item = rest.body(exchange)?.asJsonObject?.getAsJsonObject("call_request")
                    ?: return true.also { rest.reply(exchange, 400, rest.result(false, "No call_request")) }
                val request = synchronized(this) {
                    val newId = nextId++
                    JsonObject().apply {
                        addProperty("id", newId)
                        addProperty("server_id", server.config.serverId)
                        addProperty("req_party", userId)
                        item.get("target_channel")?.takeIf { !it.isJsonNull }?.let { add("target_channel", it) }
                        addProperty("status", "new")
                        addProperty("priority", item.get("priority")?.takeIf { !it.isJsonNull }?.asInt ?: 0)
                        addProperty("type", item.get("type")?.takeIf { !it.isJsonNull }?.asInt ?: 0)
                        addProperty("created_at", format(Date()))
                        requests[newId] = this
                    }
                }
                rest.reply(exchange, 200, rest.result(true, "").apply { add("call_request", request.deepCopy()) })
                rest.publish("crq_new", request.deepCopy())
            }
            method == "POST" && parts.size == 5 && id != null && parts[4] == "priority" -> {
                val priority = rest.body(exchange)?.asJsonObject?.get("priority")?.takeIf { !it.isJsonNull }?.asInt
                    ?: return true.also { rest.reply(exchange, 400, rest.result(false, "No priority")) }
                val request = synchronized(this) { requests[id]?.also { it.addProperty("priority", priority) }?.deepCopy() }
                    ?: return true.also { rest.reply(exchange, 404, rest.result(false, "No call request $id")) }
                rest.reply(exchange, 200, rest.result(true, ""))
                rest.publish("crq_update", request)
            }
            method == "POST" && parts.size == 5 && id != null && parts[4] == "close" -> {
                val request = synchronized(this) {
                    requests[id]?.also {
                        it.addProperty("status", "closed")
                        it.addProperty("closed_at", format(Date()))
                    }?.deepCopy()
                } ?: return true.also { rest.reply(exchange, 404, rest.result(false, "No call request $id")) }
                rest.reply(exchange, 200, rest.result(true, ""))
                rest.publish("crq_close", request)
            }
            else -> return false
        }
        return true
    }

    private fun parseFilters(text: String?): List<JsonObject> {
        val json: JsonElement = text?.takeIf { it.isNotBlank() }?.let { JsonParser.parseString(it) } ?: return emptyList()
        return if (json.isJsonArray) json.asJsonArray.filter { it.isJsonObject }.map { it.asJsonObject } else emptyList()
    }

    private fun matches(request: JsonObject, filter: JsonObject): Boolean {
        val field = filter.get("field")?.takeIf { !it.isJsonNull }?.asString ?: return true
        val wanted = filter.get("in")?.takeIf { it.isJsonArray }?.asJsonArray?.map { it.asString } ?: return true
        val value = request.get(field)?.takeIf { !it.isJsonNull }?.asString ?: return false
        return value in wanted
    }

    private fun format(date: Date): String = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.ENGLISH).format(date)
}
