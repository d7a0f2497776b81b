package norvivex.standin

import com.sun.net.httpserver.HttpExchange

/**
 * Stand-in for the server's updates service (asked before sign-in, without a token): it offers the
 * version its config names (lastVersion, with forceInstall), or none (404); it holds no package, so
 * a download is answered 404. The versions asked for are kept in [downloads].
 */
class UpdateApi internal constructor(private val server: StandInServer, private val rest: RestApi) {
    /** The versions clients asked to download. */
    val downloads = ArrayList<String>()

    fun route(exchange: HttpExchange, path: String) {
        val config = server.config
        when (path) {
            "/api/updates/last_version" ->
                if (config.lastVersion.isEmpty()) rest.reply(exchange, 404, rest.result(false, "No update"))
                else rest.reply(exchange, 200, rest.result(true, "").apply {
                    addProperty("version", config.lastVersion)
                    addProperty("force_install", config.forceInstall)
                })
            "/api/updates/download" -> {
                synchronized(this) { downloads.add(rest.query(exchange)["version"].orEmpty()) }
                rest.reply(exchange, 404, rest.result(false, "No package"))
            }
            else -> rest.reply(exchange, 404, rest.result(false, "Not found: $path"))
        }
    }
}
