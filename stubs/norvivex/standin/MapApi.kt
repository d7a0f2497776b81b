package norvivex.standin

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange

/**
 * Stand-in for the server's map part of the REST API: waypoints (/api/waypoints), zones
 * (/api/zones), indoor locations, levels and fixed beacons (/api/indoor/...), general settings
 * (/api/config/general/{name}) and the indoor position resolver
 * (/actions/indoor/localisation/resolve_position). It keeps what it is sent, and the zones an
 * administrator gives it ([addZone]); creations and changes go out as the SSE events the client
 * listens to. Fixed beacons are kept as the client's FixedBeaconDto: {beacon_code, name, note,
 * level_id, server_id, gps_coordinates {lat, lon}, beacon_type, placed, battery_level}.
 *
 * The resolver places the client at the signal-weighted centre of the placed beacons it measured
 * (weight: dBm + 110, floored at 1), on the level of the strongest one (location and floor from
 * that level); it answers 461 when none of the measured beacons is placed.
 */
class MapApi internal constructor(private val server: StandInServer, private val rest: RestApi) {
    /** Waypoints by id, as WaypointDto JSON. */
    val waypoints = LinkedHashMap<Int, JsonObject>()
    /** Zones by id, as ZoneDto JSON. */
    val zones = LinkedHashMap<Int, JsonObject>()
    /** Indoor locations and levels by id, as InLocations.Location / InLevels.Level JSON. */
    val locations = LinkedHashMap<Int, JsonObject>()
    val levels = LinkedHashMap<Int, JsonObject>()
    /** Fixed beacons by beacon code, as FixedBeaconDto JSON. */
    val beacons = LinkedHashMap<String, JsonObject>()
    /** Positions the resolver handed out: {user_id, request, position}. */
    val resolved = ArrayList<JsonObject>()
    /** General settings served by /api/config/general/{name}. */
    val settings = HashMap<String, String>()
    private var nextId = 1

    /** Adds a zone as an administrator would (ZoneDto JSON without id); returns its id. */
    fun addZone(zone: JsonObject): Int = synchronized(this) {
        val id = nextId++
        zones[id] = zone.deepCopy().apply { addProperty("id", id) }
        id
    }.also { id -> publishZone("zone_create", id) }

    /** Changes zone [id] as an administrator would: the fields of [change] are set; false when there is no such zone. */
    fun updateZone(id: Int, change: JsonObject): Boolean = synchronized(this) {
        val zone = zones[id] ?: return false
        change.entrySet().forEach { (key, value) -> zone.add(key, value.deepCopy()) }
        zone.addProperty("id", id)
        true
    }.also { publishZone("zone_update", id) }

    /** Deletes zone [id] as an administrator would; false when there is no such zone. */
    fun deleteZone(id: Int): Boolean {
        val zone = synchronized(this) { zones.remove(id) } ?: return false
        rest.publish("zone_delete", JsonArray().apply { add(zone) })
        return true
    }

    /** A zone event carries a list of the zones it is about, as the client reads it. */
    private fun publishZone(event: String, id: Int) {
        val zone = synchronized(this) { zones[id]?.deepCopy() } ?: return
        rest.publish(event, JsonArray().apply { add(zone) })
    }


    /** Handles the map calls; false when the path is none of them. */
    fun route(exchange: HttpExchange, method: String, path: String, userId: Int): Boolean {
        when {
            method == "GET" && path == "/api/waypoints" -> rest.reply(exchange, 200, rest.result(true, "").apply {
                add("waypoints", synchronized(this@MapApi) { waypoints.values.toJsonArray() })
            })
            method == "POST" && path == "/api/waypoints" -> postWaypoints(exchange)
            method == "GET" && path == "/api/zones" -> rest.reply(exchange, 200, rest.result(true, "").apply {
                add("zones", synchronized(this@MapApi) { zones.values.toJsonArray() })
            })
            method == "GET" && path == "/api/indoor/locations" -> rest.reply(exchange, 200, rest.result(true, "").apply {
                add("locations", filtered(locations.values, exchange))
            })
            method == "POST" && path == "/api/indoor/locations" -> create(exchange, "location", locations)
            method == "GET" && path == "/api/indoor/levels" -> rest.reply(exchange, 200, rest.result(true, "").apply {
                add("levels", filtered(levels.values, exchange))
            })
            method == "POST" && path == "/api/indoor/levels" -> create(exchange, "level", levels)
            method == "GET" && path == "/api/indoor/beacons" -> rest.reply(exchange, 200, rest.result(true, "").apply {
                add("beacons", synchronized(this@MapApi) { beacons.values.toJsonArray() })
            })
            method == "POST" && path == "/api/indoor/beacons" -> saveBeacon(exchange, null)
            method == "PATCH" && path.startsWith("/api/indoor/beacons/") -> saveBeacon(exchange, path.removePrefix("/api/indoor/beacons/"))
            method == "DELETE" && path == "/api/indoor/beacons" -> {
                val removed = synchronized(this) { beacons.values.filter { matches(it, exchange) }.onEach { beacons.remove(it.get("beacon_code").asString) } }
                rest.reply(exchange, if (removed.isEmpty()) 404 else 200, rest.result(removed.isNotEmpty(), ""))
            }
            method == "GET" && path.startsWith("/api/config/general/") -> {
                val name = path.removePrefix("/api/config/general/")
                val value = synchronized(this) { settings[name] }
                if (value == null) {
                    rest.reply(exchange, 404, rest.result(false, "No setting $name"))
                } else {
                    rest.reply(exchange, 200, rest.result(true, "").apply { addProperty("value", value) })
                }
            }
            method == "POST" && path == "/actions/indoor/localisation/resolve_position" -> resolve(exchange, userId)
            else -> return false
        }
        return true
    }

    /** Body {waypoints: [WaypointDto]}; each gets an id and is sent back and pushed as waypoint_create. */
    private fun postWaypoints(exchange: HttpExchange) {
        val sent = rest.body(exchange)?.asJsonObject?.getAsJsonArray("waypoints")
            ?: return rest.reply(exchange, 400, rest.result(false, "No waypoints"))
        val stored = synchronized(this) {
            sent.map { waypoint ->
                waypoint.asJsonObject.deepCopy().apply {
                    val id = nextId++
                    addProperty("id", id)
                    addProperty("server_id", server.config.serverId)
                    waypoints[id] = this
                }
            }
        }
        stored.forEach { rest.publish("waypoint_create", JsonArray().apply { add(it) }) }
        rest.reply(exchange, 200, rest.result(true, "").apply { add("waypoints", stored.toJsonArray()) })
    }

    /** Body {location: {...}} or {level: {...}}: stored with a new id and sent back. */
    private fun create(exchange: HttpExchange, name: String, into: LinkedHashMap<Int, JsonObject>) {
        val item = rest.body(exchange)?.asJsonObject?.getAsJsonObject(name)
            ?: return rest.reply(exchange, 400, rest.result(false, "No $name"))
        val stored = synchronized(this) {
            item.deepCopy().apply {
                val id = nextId++
                addProperty("id", id)
                into[id] = this
            }
        }
        rest.reply(exchange, 200, rest.result(true, "").apply { add(name, stored) })
    }

    /** The filters query is a JSON list of {field, eq}; an item must match all of them. */
    private fun filtered(items: Collection<JsonObject>, exchange: HttpExchange): JsonArray =
        synchronized(this) { items.filter { matches(it, exchange) }.toJsonArray() }

    private fun matches(item: JsonObject, exchange: HttpExchange): Boolean {
        val filters = rest.query(exchange)["filters"]?.let { JsonParser.parseString(it).asJsonArray.map { f -> f.asJsonObject } }.orEmpty()
        return filters.all { filter -> item.get(filter.get("field").asString)?.asString == filter.get("eq").asString }
    }

    /** Body {beacon: FixedBeaconDto}: stored under its beacon code (a change may name the old code in the path). */
    private fun saveBeacon(exchange: HttpExchange, oldCode: String?) {
        val beacon = rest.body(exchange)?.asJsonObject?.getAsJsonObject("beacon")
            ?: return rest.reply(exchange, 400, rest.result(false, "No beacon"))
        val code = beacon.get("beacon_code")?.asString ?: return rest.reply(exchange, 400, rest.result(false, "No beacon code"))
        synchronized(this) {
            if (oldCode != null) beacons.remove(oldCode)
            beacons[code] = beacon.deepCopy()
        }
        rest.reply(exchange, 200, rest.result(true, ""))
    }

    /** IndoorPositionRequest {beacon_signals: {code: dBm}, ...} -> IndoorPositionResponse {position: {...}}. */
    private fun resolve(exchange: HttpExchange, userId: Int) {
        val request = rest.body(exchange)?.asJsonObject ?: return rest.reply(exchange, 400, rest.result(false, "No request"))
        val signals = request.getAsJsonObject("beacon_signals")?.entrySet()?.map { it.key to it.value.asDouble }.orEmpty()
        val known = synchronized(this) {
            signals.mapNotNull { (code, level) -> beacons[code]?.takeIf { it.get("gps_coordinates")?.isJsonObject == true }?.let { it to level } }
        }
        if (known.isEmpty()) return rest.reply(exchange, 461, rest.result(false, "No known beacons"))
        val weights = known.map { (beacon, level) -> beacon.getAsJsonObject("gps_coordinates") to (level + 110).coerceAtLeast(1.0) }
        val total = weights.sumOf { it.second }
        val lat = weights.sumOf { it.first.get("lat").asDouble * it.second } / total
        val lon = weights.sumOf { it.first.get("lon").asDouble * it.second } / total
        val levelId = known.maxByOrNull { it.second }!!.first.get("level_id")?.asInt ?: 0
        val level = synchronized(this) { levels[levelId] }
        val position = JsonObject().apply {
            addProperty("id", synchronized(this@MapApi) { nextId++ })
            addProperty("location_id", level?.get("location_id")?.asInt ?: 0)
            addProperty("level_id", levelId)
            addProperty("user_id", userId)
            addProperty("time", java.text.SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ").format(java.util.Date()))
            add("gps_coordinates", JsonObject().apply {
                addProperty("lat", lat)
                addProperty("lon", lon)
            })
            addProperty("floor", level?.get("floor")?.asInt ?: 0)
        }
        synchronized(this) {
            resolved.add(JsonObject().apply {
                addProperty("user_id", userId)
                add("request", request)
                add("position", position)
            })
        }
        rest.reply(exchange, 200, rest.result(true, "").apply { add("position", position) })
    }

    private fun Collection<JsonElement>.toJsonArray() = JsonArray().also { array -> forEach { array.add(it) } }
}
