package norvivex.standin

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange

/**
 * Stand-in for the server's guard tour part of the REST API (/api/guard_tours,
 * /actions/guard_tours/..., /api/gt_point_tasks, /api/point_events). It keeps the tours it is
 * given (POST /api/guard_tours, or [addTour] from a test), runs them as the client asks (start,
 * pause, resume, stop, NFC / QR checkpoints, skips), stores the todo reports and point-listening
 * answers it is sent, and pushes every change as the SSE events the client listens to.
 *
 * A tour is kept as the client reads it: id, user_id, server_id, name, description, mode
 * (guard_tour_mode_qr / _nfc), type (fixed / free), status (start / pause / stop) and its points
 * [{id_data (the code), pointNum, order, pointName, status (unvisited / visited / skipped),
 * delay, min_delay}]; the points go out as JSON text, as the client's WelsaFenDto expects.
 */
class TourApi internal constructor(private val server: StandInServer, private val rest: RestApi) {
    /** Guard tours by id. */
    val tours = LinkedHashMap<Int, JsonObject>()
    /** Todo tasks of the tours' points: {id, guard_tour_id, point_id, type, subject, description, mandatory, priority}. */
    val todoTasks = ArrayList<JsonObject>()
    /** Todo task reports as sent, with their id. */
    val todoReports = ArrayList<JsonObject>()
    /** Point-listening requests: {id, server_id, patrol_id, point_id, title, description, target_user_id, type, data, ...}. */
    val listeningPoints = ArrayList<JsonObject>()
    /** Every checkpoint scan a client sent: {user_id, mode, data, timestamp, accepted}. */
    val scans = ArrayList<JsonObject>()
    private var nextId = 1

    /**
     * Adds (or, with a known id, replaces) a tour as an administrator would; returns its id. A new
     * tour is announced as guard_tour_create, and every one as guard_tour_update, the event whose
     * {pelleTia: [tour]} the client merges into its tour list.
     */
    fun addTour(tour: JsonObject): Int {
        val (id, created, event) = synchronized(this) { storeTour(tour) }
        if (created) rest.publish("guard_tour_create", event)
        rest.publish("guard_tour_update", event)
        return id
    }

    private fun storeTour(tour: JsonObject): Triple<Int, Boolean, JsonObject> {
        val id = tour.get("id")?.asInt ?: nextId++
        val created = id !in tours
        tours[id] = tour.deepCopy().apply {
            addProperty("id", id)
            addProperty("server_id", server.config.serverId)
            if (!has("status")) addProperty("status", "stop")
            if (!has("type")) addProperty("type", "fixed")
            if (!has("points")) add("points", JsonArray())
            getAsJsonArray("points").forEach { point ->
                point.asJsonObject.apply { if (!has("status")) addProperty("status", "unvisited") }
            }
        }
        return Triple(id, created, JsonObject().apply { add("pelleTia", JsonArray().apply { add(wire(tours[id]!!)) }) })
    }

    /** Handles the tour calls; false for any other path. */
    internal fun route(exchange: HttpExchange, method: String, path: String, userId: Int): Boolean {
        val parts = path.trim('/').split('/')
        when {
            method == "GET" && path == "/api/guard_tours" -> rest.reply(exchange, 200, rest.result(true, "").apply {
                add("guard_tours", synchronized(this@TourApi) { tours.values.filter { ownedBy(it, userId) }.map { wire(it) } }.toArray())
            })
            method == "POST" && path == "/api/guard_tours" -> {
                val tour = rest.body(exchange)?.asJsonObject ?: return true.also { bad(exchange, "No tour") }
                val id = addTour(tour)
                rest.reply(exchange, 200, rest.result(true, "").apply { add("guard_tour", wire(tours[id]!!)) })
            }
            method == "GET" && parts.size == 3 && path.startsWith("/api/guard_tours/") -> {
                val tour = synchronized(this) { tours[parts[2].toIntOrNull()] } ?: return true.also { notFound(exchange, path) }
                rest.reply(exchange, 200, rest.result(true, "").apply { add("guard_tour", wire(tour)) })
            }
            method == "GET" && parts.size == 4 && parts[1] == "guard_tours" && parts[3] == "time_left" -> {
                val tour = synchronized(this) { tours[parts[2].toIntOrNull()] } ?: return true.also { notFound(exchange, path) }
                rest.reply(exchange, 200, rest.result(true, "").apply { addProperty("time_left", timeLeft(tour)) })
            }
            method == "POST" && parts.size == 5 && path.startsWith("/api/guard_tours/") && parts[4] == "skip" ->
                skip(exchange, userId, parts[2].toIntOrNull(), parts[3].toIntOrNull())
            method == "POST" && path == "/actions/guard_tours/start" -> start(exchange, userId, resume = false)
            method == "POST" && path == "/actions/guard_tours/resume" -> start(exchange, userId, resume = true)
            method == "POST" && path == "/actions/guard_tours/pause" -> pause(exchange, userId)
            method == "POST" && path == "/actions/guard_tours/stop" -> stop(exchange, userId)
            method == "POST" && path == "/actions/guard_tours/nfc" -> checkpoint(exchange, userId, "nfc")
            method == "POST" && path == "/actions/guard_tours/qr" -> checkpoint(exchange, userId, "qr")
            method == "GET" && parts.size == 4 && path.startsWith("/api/gt_point_tasks/gt_id/") -> {
                val tourId = parts[3].toIntOrNull()
                rest.reply(exchange, 200, rest.result(true, "").apply {
                    add("point_tasks", synchronized(this@TourApi) { todoTasks.filter { it.get("guard_tour_id")?.asInt == tourId }.map { it.deepCopy() } }.toArray())
                })
            }
            method == "GET" && path == "/api/gt_point_tasks/reports" -> {
                val wanted = filters(rest.query(exchange)["filters"])
                rest.reply(exchange, 200, rest.result(true, "").apply {
                    add("point_task_reports", synchronized(this@TourApi) { todoReports.filter { matches(it, wanted) }.map { it.deepCopy() } }.toArray())
                })
            }
            method == "POST" && path == "/api/gt_point_tasks/reports" -> saveReport(exchange, null)
            method == "PUT" && parts.size == 4 && path.startsWith("/api/gt_point_tasks/reports/") -> saveReport(exchange, parts[3].toIntOrNull())
            method == "GET" && path == "/api/point_events" -> {
                val wanted = filters(rest.query(exchange)["filters"])
                rest.reply(exchange, 200, rest.result(true, "").apply {
                    add("events_list", synchronized(this@TourApi) { listeningPoints.filter { matches(it, wanted) }.map { it.deepCopy() } }.toArray())
                })
            }
            method == "POST" && (path == "/api/point_events/actions/point_events/nfc" || path == "/api/point_events/actions/point_events/qr") ->
                answerListening(exchange, userId)
            else -> return false
        }
        return true
    }

    // ── Tours ─────────────────────────────────────────────────────────────────

    /** Starts a stopped tour (start) or a paused one (resume); a user runs one tour at a time. */
    private fun start(exchange: HttpExchange, userId: Int, resume: Boolean) {
        val request = rest.body(exchange)?.asJsonObject ?: return bad(exchange, "No request")
        val tourId = request.get("guard_tour_id")?.asInt
        val event = synchronized(this) {
            val tour = tours[tourId]?.takeIf { ownedBy(it, userId) } ?: return notFound(exchange, "guard tour $tourId")
            val status = tour.get("status").asString
            if (resume && status != "pause") return refuse(exchange, "PelleTiaNotStartedException")
            if (!resume && status != "stop") return refuse(exchange, "PelleTiaAlreadyStartedException")
            if (!resume && tours.values.any { it !== tour && it.get("user_id")?.asInt == userId && it.get("status").asString != "stop" }) {
                return refuse(exchange, "PelleTiaAlreadyStartedException")
            }
            tour.addProperty("status", "start")
            tour.addProperty("user_id", userId)
            tour.add("gps", request.get("gps"))
            lite(tour, null)
        }
        rest.publish(if (resume) "guard_tour_resumed" else "guard_tour_started", event)
        rest.reply(exchange, 200, rest.result(true, ""))
    }

    private fun pause(exchange: HttpExchange, userId: Int) {
        val event = synchronized(this) {
            val tour = tours.values.firstOrNull { it.get("user_id")?.asInt == userId && it.get("status").asString == "start" }
                ?: return refuse(exchange, "PelleTiaNotStartedException")
            tour.addProperty("status", "pause")
            lite(tour, null)
        }
        rest.publish("guard_tour_paused", event)
        rest.reply(exchange, 200, rest.result(true, ""))
    }

    /** Stops the user's started or paused tour; its points go back to unvisited. */
    private fun stop(exchange: HttpExchange, userId: Int) {
        val event = synchronized(this) {
            val tour = tours.values.firstOrNull { it.get("user_id")?.asInt == userId && it.get("status").asString != "stop" }
                ?: return refuse(exchange, "PelleTiaNotStartedException")
            finish(tour)
            lite(tour, null)
        }
        rest.publish("guard_tour_stopped", event)
        rest.reply(exchange, 200, rest.result(true, ""))
    }

    /**
     * A scanned code {data, timestamp}; data is the point's code, or the QR code's JSON
     * {type: guard_tour_point, subject: code}. A fixed tour takes its points in order, a free one
     * in any order; the last point finishes the tour.
     */
    private fun checkpoint(exchange: HttpExchange, userId: Int, mode: String) {
        val request = rest.body(exchange)?.asJsonObject ?: return bad(exchange, "No scan")
        val data = request.get("data")?.asString.orEmpty()
        val code = try {
            JsonParser.parseString(data).takeIf { it.isJsonObject }?.asJsonObject?.get("subject")?.asString ?: data
        } catch (e: Exception) {
            data
        }
        val events = ArrayList<Pair<String, JsonObject>>()
        val accepted = synchronized(this) {
            val tour = tours.values.firstOrNull { it.get("user_id")?.asInt == userId && it.get("status").asString == "start" }
            val points = tour?.getAsJsonArray("points")?.map { it.asJsonObject }.orEmpty()
            val unvisited = points.filter { it.get("status").asString == "unvisited" }.sortedBy { order(it) }
            val point = if (tour?.get("type")?.asString == "free") {
                unvisited.firstOrNull { it.get("id_data")?.asString == code }
            } else {
                unvisited.firstOrNull()?.takeIf { it.get("id_data")?.asString == code }
            }
            scans.add(JsonObject().apply {
                addProperty("user_id", userId)
                addProperty("mode", mode)
                addProperty("data", data)
                add("timestamp", request.get("timestamp"))
                addProperty("accepted", point != null)
            })
            if (tour != null && point != null) {
                point.addProperty("status", "visited")
                events.add("guard_tour_checkpoint" to lite(tour, point))
                if (points.none { it.get("status").asString == "unvisited" }) {
                    events.add("guard_tour_finished" to lite(tour, null))
                    finish(tour)
                }
            }
            point != null
        }
        events.forEach { (name, event) -> rest.publish(name, event) }
        if (accepted) rest.reply(exchange, 200, rest.result(true, "")) else refuse(exchange, "PelleTiaInvalidPointCodeException")
    }

    private fun skip(exchange: HttpExchange, userId: Int, tourId: Int?, pointNum: Int?) {
        val comment = rest.body(exchange)?.asJsonObject?.get("comment")?.asString
        val event = synchronized(this) {
            val tour = tours[tourId]?.takeIf { it.get("user_id")?.asInt == userId && it.get("status").asString != "stop" }
                ?: return refuse(exchange, "PelleTiaNotStartedException")
            val point = tour.getAsJsonArray("points").map { it.asJsonObject }.firstOrNull { it.get("pointNum")?.asInt == pointNum }
                ?: return notFound(exchange, "point $pointNum")
            // A skip already sent is answered 429, which the client reads as "already sent".
            if (point.get("status").asString == "skipped") return rest.reply(exchange, 429, rest.result(false, "PelleTiaSkipAlreadySentException"))
            point.addProperty("status", "skipped")
            point.addProperty("skip_comment", comment)
            lite(tour, point)
        }
        rest.publish("guard_tour_point_skipped", event)
        rest.reply(exchange, 200, rest.result(true, ""))
    }

    private fun finish(tour: JsonObject) {
        tour.addProperty("status", "stop")
        tour.getAsJsonArray("points").forEach { it.asJsonObject.addProperty("status", "unvisited") }
    }

    /** Seconds left to reach the next point: its delay (kept in milliseconds), or -1 when the tour is not constrained. */
    private fun timeLeft(tour: JsonObject): Long = tour.getAsJsonArray("points").map { it.asJsonObject }
        .filter { it.get("status").asString == "unvisited" }
        .minByOrNull { order(it) }
        ?.get("delay")?.asLong?.takeIf { it > 0 }?.div(1000) ?: -1

    // ── Todo reports, point listening ─────────────────────────────────────────

    /** {point_task_report: {...}}: stored as sent, a new one gets an id. */
    private fun saveReport(exchange: HttpExchange, id: Int?) {
        val report = rest.body(exchange)?.asJsonObject?.getAsJsonObject("point_task_report")?.deepCopy()
            ?: return bad(exchange, "No report")
        val stored = synchronized(this) {
            val old = todoReports.firstOrNull { it.get("id")?.asInt == id }
            if (id != null && old == null) return notFound(exchange, "report $id")
            report.addProperty("id", id ?: nextId++)
            if (old != null) todoReports.remove(old)
            todoReports.add(report)
            report.deepCopy()
        }
        rest.publish(if (id == null) "point_task_report_create" else "point_task_report_update", stored)
        rest.reply(exchange, 200, rest.result(true, "").apply { add("point_task_report", stored) })
    }

    /** {patrol_id, point_id, data, data_details, timestamp}: answers the user's open request for that point. */
    private fun answerListening(exchange: HttpExchange, userId: Int) {
        val answer = rest.body(exchange)?.asJsonObject ?: return bad(exchange, "No data")
        val updated = synchronized(this) {
            val request = listeningPoints.firstOrNull {
                it.get("target_user_id")?.asInt == userId && it.get("patrol_id")?.asInt == answer.get("patrol_id")?.asInt &&
                    it.get("point_id")?.asInt == answer.get("point_id")?.asInt && it.get("data")?.asString.isNullOrEmpty()
            } ?: return notFound(exchange, "listening point")
            request.add("data", answer.get("data"))
            request.add("data_details", answer.get("data_details"))
            request.deepCopy()
        }
        rest.publish("lst_mode_success", updated)
        rest.reply(exchange, 200, rest.result(true, ""))
    }

    // ── Helpers ───────────────────────────────────────────────────────────────

    private fun ownedBy(tour: JsonObject, userId: Int) = tour.get("user_id")?.asInt.let { it == null || it == -1 || it == userId }

    private fun order(point: JsonObject) = point.get("order")?.asInt ?: point.get("pointNum")?.asInt ?: 0

    /** The tour as the client parses it: the points as JSON text. */
    private fun wire(tour: JsonObject) = tour.deepCopy().apply { addProperty("points", getAsJsonArray("points").toString()) }

    /** The short event the client's WelsaFenLite reads. */
    private fun lite(tour: JsonObject, point: JsonObject?) = JsonObject().apply {
        addProperty("id", tour.get("user_id")?.asInt ?: -1)
        addProperty("server_id", server.config.serverId)
        addProperty("guard_tour_id", tour.get("id").asInt)
        addProperty("guard_tour_name", tour.get("name")?.asString.orEmpty())
        addProperty("point_id", point?.get("pointNum")?.asInt ?: 0)
        addProperty("point_name", point?.get("pointName")?.asString.orEmpty())
    }

    /** The client's filters query: a JSON array of {field, eq}. */
    private fun filters(raw: String?): List<Pair<String, JsonElement>> = try {
        JsonParser.parseString(raw ?: "[]").asJsonArray.map { it.asJsonObject.let { f -> f.get("field").asString to f.get("eq") } }
    } catch (e: Exception) {
        emptyList()
    }

    private fun matches(item: JsonObject, filters: List<Pair<String, JsonElement>>) = filters.all { (field, eq) ->
        val value = item.get(field)
        when {
            field == "is_active" -> true
            value == null || value.isJsonNull -> eq.isJsonPrimitive && eq.asString.isEmpty()
            else -> value.asString == eq.asString
        }
    }

    private fun refuse(exchange: HttpExchange, message: String) = rest.reply(exchange, 200, rest.result(false, message))

    private fun bad(exchange: HttpExchange, message: String) = rest.reply(exchange, 400, rest.result(false, message))

    private fun notFound(exchange: HttpExchange, what: String) = rest.reply(exchange, 404, rest.result(false, "Not found: $what"))

    private fun List<JsonElement>.toArray() = JsonArray().also { array -> forEach { array.add(it) } }
}
