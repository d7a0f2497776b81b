package norvivex.standin

import com.google.gson.JsonObject
import com.sun.net.httpserver.HttpExchange

/**
 * Stand-in for the server's lone-worker yellow alarm and sensor check. GET /actions/lone_workers/
 * yellow_alarm/start, continue, stop, time_left: a user's yellow alarm runs from start, or from the
 * last continue, for the user's check time ([checkSeconds], default [DEFAULT_CHECK_SECONDS]); stop
 * ends it; time_left gives the seconds left, 0 when none runs or it ran out. POST
 * /actions/lone_workers/sensor_check {success, problems} keeps the user's last sensor check result.
 */
class LoneWorkerApi internal constructor(private val rest: RestApi) {
    /** When each user's running yellow alarm ends, in milliseconds. */
    val deadlines = HashMap<Int, Long>()
    /** The check time per user id, in seconds. */
    val checkSeconds = HashMap<Int, Long>()

    /** The last sensor check result per user id, with its time as checked_at. */
    val sensorChecks = HashMap<Int, JsonObject>()

    /** Handles the yellow alarm and sensor check calls; false for any other path. */
    internal fun route(exchange: HttpExchange, method: String, path: String, userId: Int): Boolean {
        if (method == "POST" && path == "/actions/lone_workers/sensor_check") {
            val result = rest.body(exchange)?.takeIf { it.isJsonObject }?.asJsonObject?.takeIf { it.has("success") }
                ?: return true.also { rest.reply(exchange, 400, rest.result(false, "No result")) }
            synchronized(this) { sensorChecks[userId] = result.deepCopy().apply { addProperty("checked_at", System.currentTimeMillis()) } }
            rest.reply(exchange, 200, rest.result(true, ""))
            return true
        }
        if (method != "GET" || !path.startsWith(PREFIX)) return false
        val now = System.currentTimeMillis()
        when (path.removePrefix(PREFIX)) {
            "start", "continue" -> {
                val running = synchronized(this) {
                    val running = (deadlines[userId] ?: 0L) > now
                    // continue extends only a running alarm
                    if (path.endsWith("/start") || running) deadlines[userId] = now + (checkSeconds[userId] ?: DEFAULT_CHECK_SECONDS) * 1000
                    running
                }
                if (path.endsWith("/continue") && !running) rest.reply(exchange, 404, rest.result(false, "No yellow alarm running"))
                else rest.reply(exchange, 200, rest.result(true, ""))
            }
            "stop" -> {
                synchronized(this) { deadlines.remove(userId) }
                rest.reply(exchange, 200, rest.result(true, ""))
            }
            "time_left" -> {
                val left = synchronized(this) { ((deadlines[userId] ?: now) - now).coerceAtLeast(0L) / 1000 }
                rest.reply(exchange, 200, rest.result(true, "").apply { addProperty("time_left", left) })
            }
            else -> return false
        }
        return true
    }

    companion object {
        private const val PREFIX = "/actions/lone_workers/yellow_alarm/"
        const val DEFAULT_CHECK_SECONDS = 120L
    }
}
