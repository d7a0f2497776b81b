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
 * Stand-in for the server's user-action journal (/api/norrero, /actions/norrero/...): it keeps
 * the entries the clients create (missed and offline calls: {id, server_id, type, from_user,
 * to_user, created_at, read_at, data, temporary}), lists them by the client's filters, acks
 * (read_at) and deletes them.
 *
 * Filters come as a JSON list in the query value "filters": [{field, in, nin, gte}]. An entry
 * must match every filter on type and created_at, and at least one of the filters on to_user and
 * from_user (the history asks for the calls to the user and those from the user in one list).
 */
class JournalApi internal constructor(private val server: StandInServer, private val rest: RestApi) {
    /** The journal's entries, by id. */
    val entries = LinkedHashMap<Int, JsonObject>()
    private var nextId = 1

    /** Handles the journal calls; false for any other path. */
    internal fun route(exchange: HttpExchange, method: String, path: String, userId: Int): Boolean {
        val parts = path.trim('/').split('/')
        when {
            method == "POST" && path == "/api/norrero" -> {
                val item = rest.body(exchange)?.asJsonObject?.getAsJsonObject("user_journal")
                    ?: return true.also { rest.reply(exchange, 400, rest.result(false, "No user_journal")) }
                val entry = synchronized(this) {
                    val id = nextId++
                    item.deepCopy().apply {
                        addProperty("id", id)
                        addProperty("server_id", server.config.serverId)
                        addProperty("created_at", format(Date()))
                        remove("read_at")
                        entries[id] = this
                    }
                }
                rest.reply(exchange, 200, rest.result(true, "").apply { add("user_journal", entry.deepCopy()) })
            }
            method == "GET" && (path == "/api/norrero" || path == "/api/norrero/not_ack") -> {
                val query = rest.query(exchange)
                val filters = parseFilters(query["filters"])
                val unreadOnly = path.endsWith("/not_ack")
                var found = synchronized(this) {
                    entries.values.filter { matches(it, filters) && (!unreadOnly || !it.has("read_at")) }.map { it.deepCopy() }
                }
                val page = query["page"]?.toIntOrNull()
                val perPage = query["per_page"]?.toIntOrNull()
                if (page != null && perPage != null && perPage > 0) found = found.drop((page - 1).coerceAtLeast(0) * perPage).take(perPage)
                rest.reply(exchange, 200, rest.result(true, "").apply {
                    add("user_journals", JsonArray().also { array -> found.forEach { array.add(it) } })
                })
            }
            method == "DELETE" && parts.size == 3 && parts[0] == "api" && parts[1] == "norrero" -> {
                val removed = synchronized(this) { parts[2].toIntOrNull()?.let { entries.remove(it) } }
                rest.reply(exchange, if (removed != null) 200 else 404, rest.result(removed != null, ""))
            }
            method == "POST" && path == "/actions/norrero/ack" -> {
                // Without filters the client acks every entry addressed to its user.
                val filters = parseFilters(rest.query(exchange)["filters"])
                    .ifEmpty { listOf(JsonObject().apply { addProperty("field", "to_user"); add("in", JsonArray().apply { add(userId.toString()) }) }) }
                synchronized(this) {
                    entries.values.filter { matches(it, filters) && !it.has("read_at") }.forEach { it.addProperty("read_at", format(Date())) }
                }
                rest.reply(exchange, 200, rest.result(true, ""))
            }
            method == "POST" && parts.size == 4 && parts[0] == "actions" && parts[1] == "norrero" && parts[3] == "ack" -> {
                val entry = synchronized(this) { parts[2].toIntOrNull()?.let { entries[it] }?.also { it.addProperty("read_at", format(Date())) } }
                rest.reply(exchange, if (entry != null) 200 else 404, rest.result(entry != null, ""))
            }
            else -> return false
        }
        return true
    }

    private fun parseFilters(text: String?): List<JsonObject> {
        val json: JsonElement = text?.takeIf { it.isNotBlank() }?.let { JsonParser.parseString(it) } ?: return emptyList()
        return if (json.isJsonArray) json.asJsonArray.filter { it.isJsonObject }.map { it.asJsonObject } else emptyList()
    }

    private fun matches(entry: JsonObject, filters: List<JsonObject>): Boolean {
        val (users, others) = filters.partition { it.get("field")?.asString in setOf("to_user", "from_user") }
        return others.all { matches(entry, it) } && (users.isEmpty() || users.any { matches(entry, it) })
    }

    private fun matches(entry: JsonObject, filter: JsonObject): Boolean {
        val field = filter.get("field")?.asString ?: return true
        val value = entry.get(field)?.takeUnless { it.isJsonNull }?.asString
        filter.getAsJsonArray("in")?.let { values -> if (values.none { it.asString == value }) return false }
        filter.getAsJsonArray("nin")?.let { values -> if (values.any { it.asString == value }) return false }
        filter.get("gte")?.takeUnless { it.isJsonNull }?.asString?.let { since ->
            val date = value?.let { parse(it) } ?: return false
            val bound = parse(since) ?: return false
            if (date.before(bound)) return false
        }
        return true
    }

    /** The dates as the client reads them (its Gson takes "yyyy-MM-dd'T'HH:mm:ss.SSSZ"). */
    private fun format(date: Date): String = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.ENGLISH).format(date)

    /** The journal's own dates and the client's "gte" bound ("yyyy-MM-dd'T'HH:mm:ss+00:00"). */
    private fun parse(text: String): Date? =
        listOf("yyyy-MM-dd'T'HH:mm:ss.SSSZ", "yyyy-MM-dd'T'HH:mm:ssZ").firstNotNullOfOrNull { pattern ->
            runCatching { SimpleDateFormat(pattern, Locale.ENGLISH).parse(text.replace(Regex("([+-]\\d\\d):(\\d\\d)$"), "$1$2")) }.getOrNull()
        }
}
