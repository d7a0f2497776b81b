package app.net.tls

import app.di.MessageType
import com.norvivex.flex.FlexTestRunner
import com.norvivex.flex.NorvivexProto
import norvivex.standin.StandInConfig
import norvivex.standin.StandInServer
import norvivex.standin.StandInTls
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import java.io.DataInputStream
import java.io.File
import java.net.InetAddress
import javax.net.ssl.SSLSocket

/**
 * The main link's TLS as the app builds it (TlsClients + TlsCompatSocketFactory, TLSv1.2): the
 * blanked pinned certificates stay blank, so the server is trusted through the default trust
 * store it merges in. The server speaks first with a [int16 type][int32 length] Version frame.
 * The stand-in's JDK TLS server starts before Conscrypt is put first, or it fails to start.
 */
@RunWith(FlexTestRunner::class)
@Config(application = android.app.Application::class)
class TlsClientsTest {

    @Test
    fun serverTrustedThroughTrustStoreSendsVersionFrame() {
        val factory = TlsCompatSocketFactory(TlsClients.createSslSocketFactory("127.0.0.1"))
        val socket = factory.createSocket(InetAddress.getByName("127.0.0.1"), server.port) as SSLSocket
        socket.use {
            it.enabledProtocols = arrayOf("TLSv1.2")
            it.soTimeout = 10_000
            it.startHandshake()
            val input = DataInputStream(it.inputStream)
            val type = input.readShort().toInt()
            val payload = ByteArray(input.readInt()).also { bytes -> input.readFully(bytes) }
            assertEquals(MessageType.Version.ordinal, type)
            assertEquals(0x00050500, NorvivexProto.Version.parseFrom(payload).version)
        }
    }

    companion object {
        lateinit var server: StandInServer

        @BeforeClass
        @JvmStatic
        fun startServer() {
            java.security.Security.removeProvider("Conscrypt") // an earlier Robolectric test left it first
            val config = StandInConfig.load(File(StandInConfig.DEFAULT_FILE)).apply { port = 0; restPort = 0 }
            server = StandInServer(config).start()
            val store = server.tls.writeTrustStore(File.createTempFile("standin", ".p12"))
            System.setProperty("javax.net.ssl.trustStore", store.path)
            System.setProperty("javax.net.ssl.trustStorePassword", StandInTls.TRUST_STORE_PASSWORD)
            System.setProperty("javax.net.ssl.trustStoreType", "PKCS12")
        }

        @AfterClass
        @JvmStatic
        fun stopServer() = server.stop()
    }
}
