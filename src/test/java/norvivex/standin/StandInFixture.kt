package norvivex.standin

import java.io.File
import java.security.Security

/** Starts the server stand-in on free ports for a test class, trusted through the JVM's trust store. */
object StandInFixture {

    fun start(): StandInServer {
        Security.removeProvider("Conscrypt") // an earlier Robolectric test left it first
        val config = StandInConfig.load(File(StandInConfig.DEFAULT_FILE)).apply { port = 0; restPort = 0 }
        val server = StandInServer(config).start()
        val store = server.tls.writeTrustStore(File.createTempFile("standin", ".p12"))
        System.setProperty("javax.net.ssl.trustStore", store.path)
        System.setProperty("javax.net.ssl.trustStorePassword", StandInTls.TRUST_STORE_PASSWORD)
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12")
        return server
    }
}
