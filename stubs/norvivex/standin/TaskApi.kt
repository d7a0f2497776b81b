package norvivex.standin

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.sun.net.httpserver.HttpExchange
import java.text.SimpleDateFormat
import java.util.Date

/**
 * Stand-in for the server's task manager (the Redmine-style /api/emc/... REST API). It keeps the
 * issues it is given (POST /api/emc/issues.json, or [addIssue] from a test), changes them as they
 * are edited (PUT /api/emc/issues/{id}.json, or [editIssue]), keeps a journal entry per change,
 * and pushes each creation and change to the event stream (issue_create, issue_update: {id: [ids],
 * notify_fields: [{name, value}]}, as the
 * client's notifications read them: status, priority and tracker by name, assigned_to by user id).
 * An uploaded file (POST /api/emc/uploads.json) is answered with its token, and a change naming
 * that token in its uploads attaches the file to the issue; the attachment's content_url
 * (https://host:port/attachments/download/{id}) is the id under which the server's file store
 * (GET /actions/files, File-Id) hands the file out.
 *
 * An issue is kept as the client reads it: id, project, tracker, status, priority, author,
 * assigned_to ({id, name}), subject, description, done_ratio, parent_issue_id, journals, and as it
 * is served the ids of its subtasks (children). Its states, priorities and trackers are this
 * server's own lists below.
 */
class TaskApi internal constructor(private val server: StandInServer, private val rest: RestApi) {
    /** The issue states: {id, name, is_default, is_closed, color}. */
    val statuses = listOf(
        state(1, "New", default = true, closed = false, color = "#F2F5D8"),
        state(2, "In progress", default = false, closed = false, color = "#9DCCFA"),
        state(5, "Closed", default = false, closed = true, color = "#CFCDCD")
    )
    val priorities = listOf(named(2, "Normal"), named(3, "High"))
    val trackers = listOf(named(1, "Task"))
    /** Issues by id. */
    val issues = LinkedHashMap<Int, JsonObject>()
    /** Uploaded files by token (POST /api/emc/uploads.json), until an issue change attaches them. */
    val uploads = LinkedHashMap<String, ByteArray>()
    private var nextId = 1
    private var nextJournalId = 1
    private var nextUploadId = 1
    private var nextAttachmentId = 1

    /** Adds an issue as [authorId] (an administrator: 0) creates it; returns its id. */
    fun addIssue(change: JsonObject, authorId: Int = 0): Int {
        val id = synchronized(this) {
            val id = nextId++
            issues[id] = JsonObject().apply {
                addProperty("id", id)
                add("project", named(1, "Default"))
                add("tracker", trackers.first())
                add("status", statuses.first { it.get("is_default").asBoolean }.let { named(it.get("id").asInt, it.get("name").asString) })
                add("priority", priorities.first())
                add("author", userRef(authorId))
                addProperty("subject", "")
                addProperty("description", "")
                addProperty("done_ratio", 0)
                addProperty("parent_issue_id", 0)
                addProperty("created_on", now())
                addProperty("updated_on", now())
                add("journals", JsonArray())
                apply(this, change)
            }
            id
        }
        rest.publish("issue_create", JsonObject().apply { add("id", JsonArray().apply { add(id) }) })
        return id
    }

    /**
     * Changes issue [id] as [userId] edits it: the fields given in [change] (SimpleIssue's names:
     * subject, description, status_id, priority_id, tracker_id, done_ratio, assigned_to_id,
     * parent_issue_id, notes) are set, kept as one journal entry and announced; null when there is
     * no such issue.
     */
    fun editIssue(id: Int, change: JsonObject, userId: Int = 0): JsonObject? {
        val (issue, details) = synchronized(this) {
            val issue = issues[id] ?: return null
            val details = apply(issue, change)
            issue.addProperty("updated_on", now())
            issue.getAsJsonArray("journals").add(JsonObject().apply {
                addProperty("id", nextJournalId++)
                change.get("notes")?.takeIf { !it.isJsonNull }?.let { add("notes", it) }
                add("user", userRef(userId))
                addProperty("created_on", now())
                add("details", details)
            })
            issue.deepCopy() to details
        }
        rest.publish("issue_update", JsonObject().apply {
            add("id", JsonArray().apply { add(id) })
            add("notify_fields", JsonArray().also { fields ->
                details.forEach { detail -> fields.add(notifyField(issue, detail.asJsonObject.get("name").asString)) }
            })
        })
        return issue
    }

    /**
     * The notified form of a changed field: states, priorities and trackers by name, the assignee
     * by user id, the rest as the issue holds them.
     */
    private fun notifyField(issue: JsonObject, field: String) = JsonObject().apply {
        val (name, value) = when (field) {
            "status_id" -> "status" to issue.getAsJsonObject("status").get("name").asString
            "priority_id" -> "priority" to issue.getAsJsonObject("priority").get("name").asString
            "tracker_id" -> "tracker" to issue.getAsJsonObject("tracker").get("name").asString
            "assigned_to" -> field to issue.getAsJsonObject("assigned_to").get("id").asString
            else -> field to (issue.get(field)?.takeIf { !it.isJsonNull }?.asString ?: "")
        }
        addProperty("name", name)
        addProperty("value", value)
    }

    /** Handles the task manager's calls; false for any other path. */
    internal fun route(exchange: HttpExchange, method: String, path: String, userId: Int): Boolean {
        if (!path.startsWith("/api/emc/")) return false
        val parts = path.removePrefix("/api/emc/").removeSuffix(".json").split('/')
        when {
            method == "GET" && path == "/api/emc/issue_statuses.json" -> rest.reply(exchange, 200, JsonObject().apply {
                add("issue_statuses", JsonArray().also { a -> statuses.forEach { a.add(it.deepCopy().apply { addProperty("server_id", server.config.serverId) }) } })
            })
            method == "GET" && path == "/api/emc/enumerations/issue_priorities.json" ->
                rest.reply(exchange, 200, JsonObject().apply { add("issue_priorities", array(priorities)) })
            method == "GET" && path == "/api/emc/trackers.json" -> rest.reply(exchange, 200, JsonObject().apply { add("trackers", array(trackers)) })
            method == "GET" && path == "/api/emc/custom_fields.json" -> rest.reply(exchange, 200, JsonObject().apply { add("custom_fields", JsonArray()) })
            method == "GET" && path == "/api/emc/groups.json" -> rest.reply(exchange, 200, JsonObject().apply { add("groups", JsonArray()) })
            method == "GET" && path == "/api/emc/issues.json" -> {
                val query = rest.query(exchange)
                val parent = query["parent_id"]?.toIntOrNull() ?: 0
                val offset = query["offset"]?.toIntOrNull() ?: 0
                val limit = query["limit"]?.toIntOrNull() ?: 25
                val found = synchronized(this) { issues.values.filter { it.get("parent_issue_id").asInt == parent }.map { served(it) } }
                rest.reply(exchange, 200, JsonObject().apply {
                    add("issues", array(found.drop(offset).take(limit)))
                    addProperty("total_count", found.size)
                    addProperty("offset", offset)
                    addProperty("limit", limit)
                })
            }
            method == "POST" && path == "/api/emc/uploads.json" -> {
                // As the server does, only a raw file body (application/octet-stream) is taken.
                if (exchange.requestHeaders.getFirst("Content-Type")?.substringBefore(';')?.trim() != "application/octet-stream")
                    return true.also { rest.reply(exchange, 406, rest.result(false, "Not an octet stream")) }
                val bytes = exchange.requestBody.readBytes()
                val token = synchronized(this) { "${nextUploadId++}.${StandInServer.sha1(bytes.size.toString() + System.nanoTime())}".also { uploads[it] = bytes } }
                rest.reply(exchange, 201, JsonObject().apply { add("upload", JsonObject().apply { addProperty("token", token) }) })
            }
            method == "POST" && path == "/api/emc/issues.json" -> {
                val change = rest.body(exchange)?.asJsonObject?.getAsJsonObject("issue")
                    ?: return true.also { rest.reply(exchange, 422, rest.result(false, "No issue")) }
                val id = addIssue(change, userId)
                rest.reply(exchange, 201, JsonObject().apply { add("issue", synchronized(this@TaskApi) { served(issues[id]!!) }) })
            }
            parts.size == 2 && parts[0] == "issues" && parts[1].toIntOrNull() != null -> {
                val id = parts[1].toInt()
                val issue = when (method) {
                    "GET" -> synchronized(this) { issues[id]?.let(::served) }
                    "PUT" -> editIssue(id, rest.body(exchange)?.asJsonObject?.getAsJsonObject("issue") ?: JsonObject(), userId)?.let { synchronized(this) { served(it) } }
                    else -> return false
                } ?: return true.also { rest.reply(exchange, 404, rest.result(false, "No issue $id")) }
                rest.reply(exchange, 200, JsonObject().apply { add("issue", issue) })
            }
            else -> return false
        }
        return true
    }

    /** Sets the fields of [change] on [issue]; gives the journal details of those that changed. */
    private fun apply(issue: JsonObject, change: JsonObject): JsonArray {
        val details = JsonArray()
        fun set(field: String, old: String?, new: String?, update: () -> Unit) {
            if (old == new) return
            update()
            details.add(JsonObject().apply {
                addProperty("property", "attr")
                addProperty("name", field)
                addProperty("old_value", old)
                addProperty("new_value", new)
            })
        }
        fun text(key: String) = change.get(key)?.takeIf { !it.isJsonNull }?.asString
        fun id(obj: String) = issue.getAsJsonObject(obj)?.get("id")?.asString
        text("subject")?.let { v -> set("subject", issue.get("subject")?.asString, v) { issue.addProperty("subject", v) } }
        text("description")?.let { v -> set("description", issue.get("description")?.asString, v) { issue.addProperty("description", v) } }
        text("done_ratio")?.let { v -> set("done_ratio", issue.get("done_ratio")?.asString, v) { issue.addProperty("done_ratio", v.toInt()) } }
        text("parent_issue_id")?.let { v -> set("parent_issue_id", issue.get("parent_issue_id")?.asString, v) { issue.addProperty("parent_issue_id", v.toInt()) } }
        text("status_id")?.let { v ->
            val state = statuses.firstOrNull { it.get("id").asString == v } ?: return@let
            set("status_id", id("status"), v) { issue.add("status", named(v.toInt(), state.get("name").asString)) }
        }
        text("priority_id")?.let { v ->
            val priority = priorities.firstOrNull { it.get("id").asString == v } ?: return@let
            set("priority_id", id("priority"), v) { issue.add("priority", priority.deepCopy()) }
        }
        text("tracker_id")?.let { v ->
            val tracker = trackers.firstOrNull { it.get("id").asString == v } ?: return@let
            set("tracker_id", id("tracker"), v) { issue.add("tracker", tracker.deepCopy()) }
        }
        text("assigned_to_id")?.let { v -> set("assigned_to", id("assigned_to"), v) { issue.add("assigned_to", userRef(v.toInt())) } }
        // Uploaded files named by their token become the issue's attachments.
        change.getAsJsonArray("uploads")?.forEach { item ->
            val upload = item.asJsonObject
            val bytes = uploads.remove(upload.get("token")?.asString) ?: return@forEach
            val attachmentId = nextAttachmentId++
            val filename = upload.get("filename")?.takeIf { !it.isJsonNull }?.asString ?: ""
            val contentType = upload.get("content_type")?.takeIf { !it.isJsonNull }?.asString
            val url = "${server.restUrl}/attachments/download/$attachmentId"
            val attachment = JsonObject().apply {
                addProperty("id", attachmentId)
                addProperty("filename", filename)
                addProperty("filesize", bytes.size)
                addProperty("content_type", contentType)
                addProperty("description", upload.get("description")?.takeIf { !it.isJsonNull }?.asString)
                addProperty("content_url", url)
                addProperty("created_on", now())
            }
            synchronized(rest) {
                rest.files[url] = RestApi.StoredFile(url, filename, contentType ?: "application/octet-stream", bytes, 0, System.currentTimeMillis())
            }
            if (!issue.has("attachments")) issue.add("attachments", JsonArray())
            issue.getAsJsonArray("attachments").add(attachment)
            details.add(JsonObject().apply {
                addProperty("property", "attachment")
                addProperty("name", attachmentId.toString())
                addProperty("new_value", attachment.get("filename").asString)
            })
        }
        return details
    }

    /** [issue] as it is served: with the ids of its subtasks as children, as the client's IssueRest reads them. */
    private fun served(issue: JsonObject) = issue.deepCopy().apply {
        add("children", JsonArray().also { ids -> issues.values.filter { it.get("parent_issue_id").asInt == issue.get("id").asInt }.forEach { ids.add(it.get("id").asInt) } })
    }

    private fun userRef(userId: Int) = named(userId, synchronized(server.lock) { server.users[userId]?.name } ?: "admin")

    private fun state(id: Int, name: String, default: Boolean, closed: Boolean, color: String) = named(id, name).apply {
        addProperty("is_default", default)
        addProperty("is_closed", closed)
        addProperty("color", color)
    }

    private fun named(id: Int, name: String) = JsonObject().apply {
        addProperty("id", id)
        addProperty("name", name)
    }

    private fun array(items: List<JsonElement>) = JsonArray().also { a -> items.forEach { a.add(it.deepCopy()) } }

    private fun now(): String = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'").format(Date())
}
