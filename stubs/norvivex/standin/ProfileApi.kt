package norvivex.standin

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.sun.net.httpserver.HttpExchange
import java.text.SimpleDateFormat
import java.util.Date

/**
 * Stand-in for the server's user-profile schemas and profile creation: GET /api/profiles/users/schemas
 * lists the schemas it holds ({id, server_id, name, meta}), GET /api/profiles/users/schemas/{id} gives
 * one, and POST /api/profiles/users {user_profile: {user_id, server_id, profile}} creates a user's
 * profile in the profiles the REST API keeps (or replaces its fields), sent out as up_create. It holds
 * no schema until one is given ([addSchema], from a test): without one the client shows the users'
 * online state in place of a profile status.
 */
class ProfileApi internal constructor(private val server: StandInServer, private val rest: RestApi) {
    /** The schemas by id. */
    val schemas = LinkedHashMap<Int, JsonObject>()
    private var nextId = 1

    /** Adds the schema [name] with the fields [meta] ({key: {name, show, type, map}}); its id. */
    fun addSchema(name: String, meta: JsonObject): Int = synchronized(this) {
        val id = nextId++
        schemas[id] = JsonObject().apply {
            addProperty("id", id)
            addProperty("server_id", server.config.serverId)
            addProperty("name", name)
            add("meta", meta.deepCopy())
        }
        id
    }

    /** Handles the schema and profile-creation calls; false for any other path. */
    internal fun route(exchange: HttpExchange, method: String, path: String, userId: Int): Boolean {
        val parts = path.trim('/').split('/')
        when {
            method == "GET" && path == "/api/profiles/users/schemas" -> rest.reply(exchange, 200, rest.result(true, "").apply {
                add("schemas", JsonArray().also { array -> synchronized(this@ProfileApi) { schemas.values.forEach { array.add(it.deepCopy()) } } })
            })
            method == "GET" && parts.size == 5 && path.startsWith("/api/profiles/users/schemas/") -> {
                val schema = synchronized(this) { parts[4].toIntOrNull()?.let { schemas[it]?.deepCopy() } }
                if (schema == null) rest.reply(exchange, 404, rest.result(false, "No such schema"))
                else rest.reply(exchange, 200, rest.result(true, "").apply { add("schema", schema) })
            }
            method == "POST" && path == "/api/profiles/users" -> {
                val given = rest.body(exchange)?.takeIf { it.isJsonObject }?.asJsonObject?.getAsJsonObject("user_profile")
                val fields = given?.getAsJsonObject("profile")
                    ?: return true.also { rest.reply(exchange, 400, rest.result(false, "No user_profile")) }
                val owner = given.get("user_id")?.asInt ?: userId
                val now = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ").format(Date())
                val stored = synchronized(rest) {
                    val profile = rest.profiles.getOrPut(owner) {
                        JsonObject().apply {
                            addProperty("id", owner)
                            addProperty("user_id", owner)
                            addProperty("server_id", server.config.serverId)
                            addProperty("created_at", now)
                        }
                    }
                    profile.add("profile", fields.deepCopy())
                    profile.addProperty("updated_at", now)
                    profile.deepCopy()
                }
                rest.publish("up_create", stored)
                rest.reply(exchange, 200, rest.result(true, "").apply { add("user_profile", stored) })
            }
            else -> return false
        }
        return true
    }
}
