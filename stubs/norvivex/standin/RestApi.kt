package norvivex.standin

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.gson.JsonPrimitive
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpsConfigurator
import com.sun.net.httpserver.HttpsServer
import java.io.IOException
import java.io.OutputStream
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.text.SimpleDateFormat
import java.util.Date
import java.util.UUID
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.CountDownLatch
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

/**
 * Stand-in for the push-to-talk server, which cannot be had here: the REST API and the SSE stream
 * on their own HTTPS port (JDK HttpsServer), serving what the client calls. A token comes from
 * POST /api/auth/token with the client's BaseRestUser body {id, password, server_id}; every other
 * call needs `Authorization: Bearer <token>`. It keeps positions, emergencies and lone worker
 * switches it is sent and pushes them as SSE events (event name, JSON data); it keeps the files
 * uploaded to /actions/files for download by id, and the emails posted to /api/mail.
 */
class RestApi internal constructor(private val server: StandInServer) {
    private val config = server.config
    private val gson = Gson()
    private val tokens = HashMap<String, Int>()
    private val filters = HashMap<Int, Set<String>>()
    private val subscribers = CopyOnWriteArrayList<Subscriber>()
    /** Last position per user id (its time as created_ms), as GET /api/positions/last lists them with created_at and time_passed. */
    val positions = LinkedHashMap<Int, JsonObject>()
    val emergencies = ArrayList<JsonObject>()
    /** Lone worker mode per user id. */
    val loneWorkers = HashMap<Int, Boolean>()
    /** Files uploaded through POST /actions/files, by file id. */
    val files = LinkedHashMap<String, StoredFile>()
    /** The last device-details report per user id (POST /api/device_details). */
    val deviceDetails = HashMap<Int, JsonObject>()
    /** Emails posted to /api/mail, with the id of the user who sent them. */
    val mails = ArrayList<JsonObject>()
    /** Guard tours, their todo reports and point-listening requests (TourApi). */
    val tours = TourApi(server, this)
    /** Waypoints, zones, indoor locations and levels, and the indoor position resolver (MapApi). */
    val maps = MapApi(server, this)
    /** The user-action journal: missed and offline calls (JournalApi). */
    val journal = JournalApi(server, this)
    /** The task manager's issues (TaskApi). */
    val tasks = TaskApi(server, this)
    /** The call request queue (CallRequestApi). */
    val callRequests = CallRequestApi(server, this)
    /** The updates service (UpdateApi). */
    val updates = UpdateApi(server, this)
    /** The lone workers' yellow alarms and sensor checks (LoneWorkerApi). */
    val loneWorkerAlarms = LoneWorkerApi(this)
    /** The user-profile schemas and profile creation (ProfileApi). */
    val profileSchemas = ProfileApi(server, this)
    private var nextId = 1
    private val pinger = Executors.newSingleThreadScheduledExecutor { Thread(it, "stand-in sse ping").apply { isDaemon = true } }
    private val http: HttpsServer = HttpsServer.create(InetSocketAddress(config.host, config.restPort), 50)

    val port: Int

    init {
        http.httpsConfigurator = HttpsConfigurator(server.tls.sslContext)
        http.executor = Executors.newCachedThreadPool { Thread(it, "stand-in rest").apply { isDaemon = true } }
        http.createContext("/") { exchange ->
            try {
                route(exchange)
            } catch (e: Exception) {
                server.log("rest ${exchange.requestURI} failed: $e")
                reply(exchange, 500, result(false, e.toString()))
            } finally {
                exchange.close()
            }
        }
        http.start()
        port = http.address.port
        // twice in each ping period it announces (ping_period), which the client takes as the longest silence before it opens the stream again
        pinger.scheduleAtFixedRate({ publish("ping", JsonObject().apply { addProperty("timestamp", System.currentTimeMillis()) }) },
            config.ssePingSeconds * 500, config.ssePingSeconds * 500, TimeUnit.MILLISECONDS)
    }

    fun close() {
        pinger.shutdownNow()
        subscribers.forEach { it.close() }
        http.stop(0)
        (http.executor as? java.util.concurrent.ExecutorService)?.shutdownNow()
    }

    private fun route(exchange: HttpExchange) {
        val method = exchange.requestMethod
        val path = exchange.requestURI.path.trimEnd('/')
        server.log("rest $method $path")
        if (method == "POST" && path == "/api/auth/token") return token(exchange)
        // The app's version check runs before sign-in, without a token.
        if (path.startsWith("/api/updates/")) return updates.route(exchange, path)
        // The recorder's API answers to the recorder key, not to a sign-in token.
        if (method == "GET" && (path == "/api/calls" || path == "/api/calls/record")) return recorder(exchange, path)
        val token = exchange.requestHeaders.getFirst("Authorization")?.removePrefix("Bearer ")?.trim()
        val userId = synchronized(this) { tokens[token] } ?: return reply(exchange, 401, result(false, "Unauthorized"))
        when ("$method $path") {
            "GET /actions/events/sse/subscribe" -> subscribe(exchange, token!!, userId)
            "GET /actions/events/sse/pong" -> reply(exchange, 200, result(true, ""))
            "PUT /actions/events/filters" -> {
                val names = body(exchange)?.asJsonObject?.getAsJsonArray("event_types")?.map { it.asString }.orEmpty()
                synchronized(this) { filters[userId] = names.toSet() }
                reply(exchange, 200, result(true, ""))
            }
            "POST /api/positions" -> postPosition(exchange, userId)
            "GET /api/positions/last" -> reply(exchange, 200, result(true, "").apply {
                add("positions", synchronized(this@RestApi) { positions.values.map { withAge(it) }.toJsonArray() })
            })
            "GET /api/status_messages" -> reply(exchange, 200, result(true, "").apply {
                add("status_messages", config.statusMessages.map { status ->
                    (gson.toJsonTree(status) as JsonObject).apply { addProperty("server_id", config.serverId) }
                }.toJsonArray())
            })
            "POST /actions/emergency/start" -> emergency(exchange, userId, true)
            "POST /actions/emergency/stop" -> emergency(exchange, userId, false)
            "GET /api/emergency" -> listEmergencies(exchange)
            "GET /actions/lone_workers/activate", "GET /actions/lone_workers/deactivate" -> {
                val active = path.endsWith("/activate")
                synchronized(this) { loneWorkers[userId] = active }
                reply(exchange, 200, result(true, ""))
            }
            "POST /actions/files" -> uploadFile(exchange, userId)
            "GET /actions/files" -> downloadFile(exchange, false)
            "GET /actions/files/thumbnail" -> downloadFile(exchange, true)
            "POST /api/mail" -> {
                val mail = body(exchange)?.takeIf { it.isJsonObject }?.asJsonObject?.deepCopy()
                    ?: return reply(exchange, 400, result(false, "No mail"))
                mail.addProperty("user_id", userId)
                synchronized(this) { mails.add(mail) }
                reply(exchange, 200, result(true, ""))
            }
            // The longest silence of an event stream, after which the client opens it again (EventRepository), in
            // milliseconds as text; the pings come twice in it.
            "GET /actions/events/sse/ping_period" -> reply(exchange, 200, result(true, "").apply {
                addProperty("value", (config.ssePingSeconds * 1000).toString())
            })
            "GET /actions/events/sse/ping" -> reply(exchange, 200, result(true, ""))
            "POST /api/device_details" -> {
                val details = body(exchange)?.takeIf { it.isJsonObject }?.asJsonObject
                    ?: return reply(exchange, 400, result(false, "No details"))
                synchronized(this) { deviceDetails[userId] = details }
                reply(exchange, 200, result(true, ""))
            }
            "GET /api/lone_workers/dispatchers" -> reply(exchange, 200, result(true, "").apply {
                add("users", dispatchersOnline().map { id -> JsonObject().apply { addProperty("id", id) } }.toJsonArray())
            })
            "GET /api/unities/server_id/${config.serverId}" -> reply(exchange, 200, result(true, "").apply {
                add("unities", synchronized(this@RestApi) { channelZones.values.map { it.deepCopy() } }.toJsonArray())
            })
            // Teams are the server's channels below the root, with the users placed in them.
            "GET /api/tms_teams" -> reply(exchange, 200, result(true, "").apply {
                add("workgroups", synchronized(server.lock) {
                    server.channels.values.filter { it.parent >= 0 }.map { channel ->
                        JsonObject().apply {
                            addProperty("id", channel.id)
                            addProperty("serverId", config.serverId)
                            addProperty("name", channel.name)
                            add("members", server.users.values.filter { it.channel == channel.id }.map { JsonPrimitive(it.id) }.toJsonArray())
                        }
                    }
                }.toJsonArray())
            })
            "GET /api/profiles/users" -> reply(exchange, 200, result(true, "").apply {
                add("user_profiles", synchronized(this@RestApi) { profiles.values.map { it.deepCopy() } }.toJsonArray())
            })
            else -> if (!loneWorker(exchange, method, path) && !userProfile(exchange, method, path) && !tours.route(exchange, method, path, userId) && !maps.route(exchange, method, path, userId) && !journal.route(exchange, method, path, userId) && !tasks.route(exchange, method, path, userId) && !callRequests.route(exchange, method, path, userId) && !loneWorkerAlarms.route(exchange, method, path, userId) && !profileSchemas.route(exchange, method, path, userId)) reply(exchange, 404, result(false, "Not found: $method $path"))
        }
    }

    // ── Recorder ──────────────────────────────────────────────────────────────

    /**
     * The recorder server (recorder_server in the server's settings, key recorder_key in the
     * Norvivex-Recorder-Key header): GET /api/calls?flex_user_id&server_id&limit[&time=>=date]
     * lists the calls the user heard or made, newest first; GET /api/calls/record?call_id&flex_user_id gives
     * one call as a GroupHistory TAMessage with its voice packets (audio_len: their number).
     */
    private fun recorder(exchange: HttpExchange, path: String) {
        val key = config.serverConfig["recorder_key"]
        if (key == null || exchange.requestHeaders.getFirst("Norvivex-Recorder-Key") != key) {
            server.log("recorder refused ${exchange.requestHeaders.getFirst("Norvivex-Recorder-Key")}")
            return reply(exchange, 401, result(false, "Unauthorized"))
        }
        val query = query(exchange)
        val userId = query["flex_user_id"]?.toIntOrNull() ?: return reply(exchange, 400, result(false, "No flex_user_id"))
        val recordings = server.recordings().filter { userId in it.listeners }
        if (path == "/api/calls/record") {
            val recording = recordings.firstOrNull { it.id == query["call_id"]?.toIntOrNull() }
                ?: return reply(exchange, 404, result(false, "No call ${query["call_id"]}"))
            val message = synchronized(server.lock) {
                com.norvivex.flex.NorvivexProto.TAMessage.newBuilder()
                    .setMsgId(recording.id)
                    .setEventType(com.norvivex.flex.NorvivexProto.TAMessage.Type.GroupHistory)
                    .setSenderId(recording.senderId)
                    .setChannelId(recording.channelId)
                    .setTitle(recording.channelName)
                    .setTimestamp(recording.begin)
                    .setAudioLen(recording.packets.size.toLong())
                    .also { b -> recording.packets.forEach { b.addAudio(com.norvivex.flex.NorvivexProto.TAMessage.Audio.newBuilder().setPacket(com.google.protobuf.ByteString.copyFrom(it))) } }
                    .build()
            }
            val bytes = message.toByteArray()
            exchange.responseHeaders.add("Content-Type", "application/octet-stream")
            exchange.sendResponseHeaders(200, bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
            return
        }
        if (path != "/api/calls") return reply(exchange, 404, result(false, "Not found: $path"))
        val dates = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'+00:00'").apply { timeZone = java.util.TimeZone.getTimeZone("GMT") }
        val since = query["time"]?.removePrefix(">=")?.let { dates.parse(it).time } ?: 0L
        val limit = query["limit"]?.toIntOrNull() ?: Int.MAX_VALUE
        val calls = recordings.filter { it.begin >= since }.sortedByDescending { it.begin }.take(limit).map { recording ->
            JsonObject().apply {
                addProperty("call_id", recording.id)
                addProperty("call_type", 0)
                addProperty("begin", dates.format(Date(recording.begin)))
                if (recording.end != 0L) addProperty("end", dates.format(Date(recording.end)))
                addProperty("length", length(recording))
                addProperty("missed", false)
                addProperty("server_id", config.serverId)
                add("channel", JsonObject().apply { addProperty("id", recording.channelId); addProperty("name", recording.channelName) })
                add("sender", JsonObject().apply { addProperty("id", recording.senderId); addProperty("name", recording.senderName) })
            }
        }
        server.log("recorder: ${calls.size} calls for user $userId")
        reply(exchange, 200, JsonObject().apply {
            add("calls", calls.toJsonArray())
            addProperty("limit", limit)
            addProperty("offset", 0)
        })
    }

    /** Length of a recorded call in milliseconds; a call still running counts to now. */
    private fun length(recording: StandInServer.Recording): Long =
        (if (recording.end != 0L) recording.end else System.currentTimeMillis()) - recording.begin

    // ── Channel zones ─────────────────────────────────────────────────────────

    /** Channel zones ("unities") by id: {id, name, server_id, state_id, state, channels}. */
    val channelZones = LinkedHashMap<Int, JsonObject>()

    /** Adds a channel zone holding [channels], as an administrator would; returns its id. */
    fun addChannelZone(name: String, channels: List<Int>): Int = synchronized(this) {
        val id = (channelZones.keys.maxOrNull() ?: 0) + 1
        channelZones[id] = JsonObject().apply {
            addProperty("id", id)
            addProperty("name", name)
            addProperty("server_id", config.serverId)
            addProperty("state_id", 1)
            add("state", JsonObject().apply { addProperty("id", 1); addProperty("name", "active") })
            add("channels", channels.map { channel ->
                JsonObject().apply { addProperty("channel_id", channel); addProperty("unity_id", id) }
            }.toJsonArray())
        }
        id
    }

    // ── User profiles ─────────────────────────────────────────────────────────

    /** User profiles by user id: {id, user_id, server_id, created_at, updated_at, profile}. */
    val profiles = LinkedHashMap<Int, JsonObject>()

    /**
     * PUT /api/profiles/users/{user_id}/{server_id} {user_profile: {profile}, append}: append merges
     * the fields into the stored profile, otherwise they replace it; the change goes out as up_update.
     */
    private fun userProfile(exchange: HttpExchange, method: String, path: String): Boolean {
        val parts = path.removePrefix("/").split('/')
        if (method != "PUT" || parts.size != 5 || parts[0] != "api" || parts[1] != "profiles" || parts[2] != "users") return false
        val userId = parts[3].toIntOrNull() ?: return false
        val request = body(exchange)?.takeIf { it.isJsonObject }?.asJsonObject
        val fields = request?.getAsJsonObject("user_profile")?.getAsJsonObject("profile")
            ?: return reply(exchange, 400, result(false, "No profile")).let { true }
        val now = date(System.currentTimeMillis())
        val stored = synchronized(this) {
            val profile = profiles.getOrPut(userId) {
                JsonObject().apply {
                    addProperty("id", userId)
                    addProperty("user_id", userId)
                    addProperty("server_id", config.serverId)
                    addProperty("created_at", now)
                    addProperty("updated_at", now)
                    add("profile", JsonObject())
                }
            }
            val merged = if (request.get("append")?.asBoolean == true) profile.getAsJsonObject("profile") else JsonObject()
            fields.entrySet().forEach { (key, value) -> merged.add(key, value) }
            profile.add("profile", merged)
            profile.addProperty("updated_at", now)
            profile.deepCopy()
        }
        publish("up_update", stored)
        reply(exchange, 200, result(true, "").apply { add("user_profile", stored) })
        return true
    }

    // ── Lone worker ───────────────────────────────────────────────────────────

    /** Users whose lone worker function is switched on (enabled), by id. */
    val loneWorkersEnabled = HashMap<Int, Boolean>()

    /** Further lone worker properties per user id, as a dispatcher sets them (man_down, degree, tilt_timer, warning_timer, ...). */
    val loneWorkerSettings = HashMap<Int, JsonObject>()

    /** Signed-in users whose config names them dispatcher ("dispatcher": "1"). */
    private fun dispatchersOnline(): List<Int> = synchronized(server.lock) {
        server.clients.values.mapNotNull { it.user }.filter { it.config["dispatcher"] == "1" }.map { it.id }.distinct()
    }

    /**
     * GET /api/lone_workers/{id}/enable|disable switches the function on or off;
     * GET /api/lone_workers/{id}/{serverId} -> {loneWorker: {id, user_id, server_id, enabled, active}}.
     */
    private fun loneWorker(exchange: HttpExchange, method: String, path: String): Boolean {
        val parts = path.removePrefix("/").split('/')
        if (method != "GET" || parts.size != 4 || parts[0] != "api" || parts[1] != "lone_workers") return false
        val id = parts[2].toIntOrNull() ?: return false
        when (parts[3]) {
            "enable", "disable" -> {
                synchronized(this) { loneWorkersEnabled[id] = parts[3] == "enable" }
                reply(exchange, 200, result(true, ""))
                // the user's own event streams get the changed properties, as a list of one
                val update = gson.toJson(listOf(loneWorkerProperties(id)).toJsonArray())
                subscribers.forEach { if (it.userId == id && it.wants("lw_update")) it.send("lw_update", update) }
            }
            else -> {
                if (parts[3].toIntOrNull() != config.serverId || synchronized(server.lock) { server.users[id] } == null) {
                    reply(exchange, 404, result(false, "No such lone worker"))
                    return true
                }
                reply(exchange, 200, result(true, "").apply { add("loneWorker", loneWorkerProperties(id)) })
            }
        }
        return true
    }

    /**
     * User [id]'s lone worker properties: {id, user_id, server_id, enabled, active, yellow_alarm_check_time,
     * lw_pcu_sa (sensor alarms during a yellow alarm: off), last_sensor_check (the epoch when none was sent)}
     * and the user's [loneWorkerSettings].
     */
    private fun loneWorkerProperties(id: Int): JsonObject {
        val (enabled, active) = synchronized(this) { (loneWorkersEnabled[id] ?: false) to (loneWorkers[id] ?: false) }
        val alarms = loneWorkerAlarms
        val (checkSeconds, lastCheck) = synchronized(alarms) {
            (alarms.checkSeconds[id] ?: LoneWorkerApi.DEFAULT_CHECK_SECONDS) to (alarms.sensorChecks[id]?.get("checked_at")?.asLong ?: 0L)
        }
        return JsonObject().apply {
            addProperty("id", id)
            addProperty("user_id", id)
            addProperty("server_id", config.serverId)
            addProperty("enabled", enabled)
            addProperty("active", active)
            addProperty("yellow_alarm_check_time", checkSeconds)
            addProperty("lw_pcu_sa", false)
            addProperty("last_sensor_check", java.text.SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", java.util.Locale.US).format(java.util.Date(lastCheck)))
            synchronized(this@RestApi) { loneWorkerSettings[id]?.entrySet()?.forEach { (k, v) -> add(k, v) } }
        }
    }

    // ── Files ─────────────────────────────────────────────────────────────────

    /** A file a client uploaded: its name, type and bytes, and who uploaded it when. */
    class StoredFile(val id: String, val name: String, val mimeType: String, val data: ByteArray, val userId: Int, val createdAt: Long)

    /**
     * Multipart upload of one part "file"; the Content-SHA1 header, when sent, must match the bytes.
     * -> {file_info: {id, created_at, name, size}, message, success}.
     */
    private fun uploadFile(exchange: HttpExchange, userId: Int) {
        val boundary = exchange.requestHeaders.getFirst("Content-Type")?.substringAfter("boundary=", "")?.trim('"')
        if (boundary.isNullOrEmpty()) return reply(exchange, 400, result(false, "Not multipart"))
        val part = multipartFile(exchange.requestBody.readBytes(), boundary)
            ?: return reply(exchange, 400, result(false, "No file part"))
        val sha1 = exchange.requestHeaders.getFirst("Content-SHA1")
        if (!sha1.isNullOrEmpty() && !sha1.equals(hex(java.security.MessageDigest.getInstance("SHA-1").digest(part.data)), true)) {
            return reply(exchange, 400, result(false, "Checksum mismatch"))
        }
        val file = StoredFile(UUID.randomUUID().toString(), part.name, part.mimeType, part.data, userId, System.currentTimeMillis())
        synchronized(this) { files[file.id] = file }
        reply(exchange, 200, result(true, "").apply {
            add("file_info", JsonObject().apply {
                addProperty("id", file.id)
                addProperty("created_at", date(file.createdAt))
                addProperty("name", file.name)
                addProperty("size", file.data.size)
            })
        })
    }

    /** The file named by the File-Id header; an image is its own thumbnail, other files have none. */
    private fun downloadFile(exchange: HttpExchange, thumbnail: Boolean) {
        val id = exchange.requestHeaders.getFirst("File-Id")
        val file = synchronized(this) { files[id] }
        if (file == null || (thumbnail && !file.mimeType.startsWith("image/"))) {
            return reply(exchange, 404, result(false, "No file $id"))
        }
        exchange.responseHeaders.add("Content-Type", file.mimeType)
        exchange.responseHeaders.add("File-Name", file.name)
        exchange.sendResponseHeaders(200, file.data.size.toLong())
        exchange.responseBody.use { it.write(file.data) }
    }

    private class Part(val name: String, val mimeType: String, val data: ByteArray)

    /** The first part of a multipart body that carries a file name. */
    private fun multipartFile(body: ByteArray, boundary: String): Part? {
        val delimiter = "--$boundary".toByteArray(Charsets.ISO_8859_1)
        var start = indexOf(body, delimiter, 0)
        while (start >= 0) {
            val headersStart = start + delimiter.size + 2
            val headersEnd = indexOf(body, "\r\n\r\n".toByteArray(Charsets.ISO_8859_1), headersStart)
            if (headersEnd < 0) return null
            val next = indexOf(body, delimiter, headersEnd)
            if (next < 0) return null
            val headers = String(body, headersStart, headersEnd - headersStart, Charsets.UTF_8).split("\r\n")
            val disposition = headers.firstOrNull { it.startsWith("Content-Disposition", true) }.orEmpty()
            val name = Regex("filename=\"([^\"]*)\"").find(disposition)?.groupValues?.get(1)
            if (name != null) {
                val type = headers.firstOrNull { it.startsWith("Content-Type", true) }?.substringAfter(':')?.trim()
                // The part's data ends with the line break before the next delimiter.
                return Part(name, type ?: "application/octet-stream", body.copyOfRange(headersEnd + 4, next - 2))
            }
            start = next
        }
        return null
    }

    private fun indexOf(data: ByteArray, pattern: ByteArray, from: Int): Int {
        outer@ for (i in from..data.size - pattern.size) {
            for (j in pattern.indices) if (data[i + j] != pattern[j]) continue@outer
            return i
        }
        return -1
    }

    private fun hex(bytes: ByteArray) = bytes.joinToString("") { "%02x".format(it) }

    /** BaseRestUser {id, password, server_id} -> ServerToken {token, success, message}. */
    private fun token(exchange: HttpExchange) {
        val request = body(exchange)?.asJsonObject
        val id = request?.get("id")?.asInt
        val password = request?.get("password")?.asString.orEmpty()
        val serverId = request?.get("server_id")?.asInt
        val user = synchronized(server.lock) { server.users[id] }
        if (user == null || !user.accepts(password) || (serverId != null && serverId != config.serverId)) {
            return reply(exchange, 401, result(false, "Wrong user or password"))
        }
        val token = UUID.randomUUID().toString()
        synchronized(this) { tokens[token] = user.id }
        reply(exchange, 200, result(true, "").apply { addProperty("token", token) })
    }

    // ── SSE ───────────────────────────────────────────────────────────────────

    /** One open event stream. */
    private inner class Subscriber(val token: String, val userId: Int, val expected: Set<String>, val out: OutputStream) {
        val closed = CountDownLatch(1)

        fun wants(event: String): Boolean {
            val wanted = expected + (synchronized(this@RestApi) { filters[userId] } ?: emptySet())
            return event == "ping" || event == "connect" || wanted.isEmpty() || event in wanted
        }

        fun send(event: String, data: String) {
            try {
                synchronized(out) {
                    out.write("event: $event\ndata: $data\n\n".toByteArray(Charsets.UTF_8))
                    out.flush()
                }
            } catch (e: IOException) {
                close()
            }
        }

        fun close() {
            subscribers.remove(this)
            closed.countDown()
        }
    }

    private fun subscribe(exchange: HttpExchange, token: String, userId: Int) {
        val raw = query(exchange)["expected_events"].orEmpty()
        val expected = try {
            JsonParser.parseString(raw).asJsonArray.map { it.asString }.toSet()
        } catch (e: Exception) {
            raw.trim('[', ']').split(',').map { it.trim().trim('"') }.filter { it.isNotEmpty() }.toSet()
        }
        exchange.responseHeaders.add("Content-Type", "text/event-stream")
        exchange.responseHeaders.add("Cache-Control", "no-cache")
        exchange.sendResponseHeaders(200, 0)
        val subscriber = Subscriber(token, userId, expected, exchange.responseBody)
        subscribers.add(subscriber)
        subscriber.send("connect", gson.toJson(JsonObject().apply {
            addProperty("user_id", userId)
            addProperty("server_id", config.serverId)
        }))
        // the exchange stays open until the client goes or the server stops
        subscriber.closed.await()
    }

    /**
     * Whether an open event stream wants [event]: a client has subscribed and set its filter. A stream whose
     * client has gone (signed out) stays listed until a write to it fails, the second after the close, so
     * every open stream is pinged twice first (once anything would answer).
     */
    fun streamWants(event: String): Boolean {
        fun wanted() = subscribers.any { it.wants(event) && event != "ping" }
        if (!wanted()) return false
        repeat(2) {
            subscribers.forEach { it.send("ping", gson.toJson(JsonObject().apply { addProperty("timestamp", System.currentTimeMillis()) })) }
            Thread.sleep(50)
        }
        return wanted()
    }

    /** Sends an event to every stream that wants it. */
    fun publish(event: String, data: JsonElement) {
        val text = gson.toJson(data)
        subscribers.forEach { if (it.wants(event)) it.send(event, text) }
    }

    // ── Positions, emergencies ────────────────────────────────────────────────

    /** Body {"position": {lat, lon, sat_count, floor, accuracy, speed, altitude, heading, ...}}. */
    private fun postPosition(exchange: HttpExchange, userId: Int) {
        val position = body(exchange)?.asJsonObject?.getAsJsonObject("position")
            ?: return reply(exchange, 400, result(false, "No position"))
        val stored = synchronized(this) {
            position.deepCopy().apply {
                addProperty("id", nextId++)
                addProperty("user_id", userId)
                addProperty("server_id", config.serverId)
                addProperty("created_ms", System.currentTimeMillis())
            }.also { positions[userId] = it }
        }
        publish("pos_post", withAge(stored))
        reply(exchange, 200, result(true, ""))
    }

    private fun withAge(position: JsonObject) = position.deepCopy().apply {
        val created = remove("created_ms").asLong
        addProperty("created_at", date(created))
        addProperty("time_passed", (System.currentTimeMillis() - created) / 1000)
    }

    /**
     * Start stores the posted event (the body's "emergency" object) as a new active emergency of
     * the user; stop ends the one named by its id, else the user's active ones. Both are pushed as
     * SSE events.
     */
    private fun emergency(exchange: HttpExchange, userId: Int, start: Boolean) {
        val event = body(exchange)?.takeIf { it.isJsonObject }?.asJsonObject
            ?.let { it.getAsJsonObject("emergency") ?: it } ?: JsonObject()
        val now = date(System.currentTimeMillis())
        val changed = synchronized(this) {
            if (start) {
                listOf(event.deepCopy().apply {
                    addProperty("id", nextId++)
                    addProperty("user_id", userId)
                    addProperty("server_id", config.serverId)
                    addProperty("active", true)
                    addProperty("start_time", now)
                    addProperty("created_at", now)
                    addProperty("updated_at", now)
                }.also { emergencies.add(it) })
            } else {
                val id = event.get("id")?.takeIf { it.isJsonPrimitive && it.asInt > 0 }?.asInt
                emergencies.filter { it.get("active").asBoolean && (if (id != null) it.get("id").asInt == id else it.get("user_id").asInt == userId) }
                    .onEach {
                        it.addProperty("active", false)
                        it.addProperty("stopped_at", now)
                        it.addProperty("updated_at", now)
                    }
            }
        }
        // the owner's emergency channel stays while one of the owner's emergencies runs (EmergencyChannels.kt)
        changed.forEach { server.followEmergency(it, synchronized(this) { emergencies.any { e -> e.get("active").asBoolean && e.get("user_id") == it.get("user_id") } }) }
        changed.forEach { publish(if (start) "emergency" else "stop_emergency", it) }
        reply(exchange, 200, result(true, "").apply { changed.firstOrNull()?.let { add("id", it.get("id")) } })
    }

    /** page (from 1), per_page, sort (a field), sort_dir (asc / desc). */
    private fun listEmergencies(exchange: HttpExchange) {
        val query = query(exchange)
        val page = query["page"]?.toIntOrNull()?.coerceAtLeast(1) ?: 1
        val perPage = query["per_page"]?.toIntOrNull()?.takeIf { it > 0 } ?: 20
        val field = query["sort"] ?: "id"
        val all = synchronized(this) { emergencies.map { it.deepCopy() } }
        val sorted = all.sortedBy { it.get(field)?.takeIf { e -> e.isJsonPrimitive }?.asString?.padStart(20, '0') }
            .let { if (query["sort_dir"].equals("desc", true)) it.reversed() else it }
        reply(exchange, 200, result(true, "").apply {
            add("emergencies", sorted.drop((page - 1) * perPage).take(perPage).toJsonArray())
            addProperty("total", all.size)
            addProperty("page", page)
            addProperty("per_page", perPage)
        })
    }

    // ── Helpers ───────────────────────────────────────────────────────────────

    internal fun result(success: Boolean, message: String) = JsonObject().apply {
        addProperty("success", success)
        addProperty("message", message)
    }

    private fun List<JsonElement>.toJsonArray() = JsonArray().also { array -> forEach { array.add(it) } }

    private fun date(millis: Long): String = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ").format(Date(millis))

    internal fun body(exchange: HttpExchange): JsonElement? {
        val text = exchange.requestBody.readBytes().toString(Charsets.UTF_8)
        return if (text.isBlank()) null else JsonParser.parseString(text)
    }

    internal fun query(exchange: HttpExchange): Map<String, String> =
        exchange.requestURI.rawQuery.orEmpty().split('&').filter { it.isNotEmpty() }.associate {
            val parts = it.split('=', limit = 2)
            URLDecoder.decode(parts[0], "UTF-8") to URLDecoder.decode(parts.getOrElse(1) { "" }, "UTF-8")
        }

    internal fun reply(exchange: HttpExchange, status: Int, json: JsonElement) {
        val bytes = gson.toJson(json).toByteArray(Charsets.UTF_8)
        exchange.responseHeaders.add("Content-Type", "application/json")
        exchange.sendResponseHeaders(status, bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }
}
