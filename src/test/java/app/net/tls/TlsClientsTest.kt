package app.net.tls

import app.di.MessageType
import com.norvivex.flex.FlexTestRunner
import com.norvivex.flex.NorvivexProto
import norvivex.standin.StandInFixture
import norvivex.standin.StandInServer
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import java.io.DataInputStream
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
            server = StandInFixture.start()
        }

        @AfterClass
        @JvmStatic
        fun stopServer() = server.stop()
    }
}
