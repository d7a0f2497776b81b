package norvivex.standin

import android.content.Context
import app.token.TokenManager
import app.token.TokenSource
import app.util.TrafficRecorder2
import com.norvivex.connectiongateway.retrofit.common.dto.BaseRestUser
import download.JsonMapperFactory
import unnamed.ApiClientFactory
import java.io.File
import java.security.Security

/** Starts the server stand-in on free ports for a test class (its config changed by [configure]), trusted through the JVM's trust store. */
object StandInFixture {

    @JvmOverloads
    fun start(configure: StandInConfig.() -> Unit = {}): StandInServer {
        Security.removeProvider("Conscrypt") // an earlier Robolectric test left it first
        val config = StandInConfig.load(File(StandInConfig.DEFAULT_FILE)).apply { port = 0; restPort = 0 }.apply(configure)
        val server = StandInServer(config).start()
        val store = server.tls.writeTrustStore(File.createTempFile("standin", ".p12"))
        System.setProperty("javax.net.ssl.trustStore", store.path)
        System.setProperty("javax.net.ssl.trustStorePassword", StandInTls.TRUST_STORE_PASSWORD)
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12")
        return server
    }

    /** A traffic recorder that records nothing, for the repositories the tests build. */
    val noTraffic = object : TrafficRecorder2 {
        override val context: Context? = null
        override val isStarted = true
        override fun report(pos: Int, size: Long, uploading: Boolean, mountId: String) {}
    }

    /** The app's token manager for [user], taking its tokens from [server]'s REST port. */
    fun tokens(server: StandInServer, user: BaseRestUser): TokenManager {
        val source = ApiClientFactory(server.restUrl, TokenSource::class.java, JsonMapperFactory(), Triple(30L, 20L, 20L), strict = true)
            .createService()!!
        return TokenManager(source, user)
    }
}
