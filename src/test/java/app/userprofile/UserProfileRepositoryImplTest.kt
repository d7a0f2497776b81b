package app.userprofile

import android.content.Context
import app.token.TokenManager
import app.token.TokenSource
import app.util.TrafficRecorder2
import com.norvivex.connectiongateway.retrofit.common.dto.BaseRestUser
import com.norvivex.connectiongateway.retrofit.common.dto.RestParameters
import com.norvivex.flex.FlexTestRunner
import download.JsonMapperFactory
import norvivex.standin.StandInConfig
import norvivex.standin.StandInServer
import norvivex.standin.StandInTls
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import unnamed.ApiClientFactory
import java.io.File
import java.util.concurrent.TimeUnit

/** The gateway's user profiles (UserProfileRepositoryImpl): a changed profile field is kept by the server and read back. */
@RunWith(FlexTestRunner::class)
@Config(application = android.app.Application::class)
class UserProfileRepositoryImplTest {

    private val traffic = object : TrafficRecorder2 {
        override val context: Context? = null
        override val isStarted = true
        override fun report(pos: Int, size: Long, uploading: Boolean, mountId: String) {}
    }

    @Test
    fun changedProfileIsReadBack() {
        val user = BaseRestUser(1, "alice-secret", server.config.serverId, false)
        val source = ApiClientFactory(server.restUrl, TokenSource::class.java, JsonMapperFactory(), Triple(30L, 20L, 20L), strict = true)
            .createService()!!
        val tokens = TokenManager(source, user)
        try {
            val profiles = UserProfileRepositoryImpl(tokens, RestParameters(user, server.restUrl, "imei-1"), traffic)
            profiles.updateProfile(1, server.config.serverId, mapOf("Phone" to "555-0101")).timeout(20, TimeUnit.SECONDS).blockingFirst()
            profiles.updateProfile(1, server.config.serverId, mapOf("Unit" to "North")).timeout(20, TimeUnit.SECONDS).blockingFirst()

            val read = profiles.fetchProfiles("[]").timeout(20, TimeUnit.SECONDS).blockingFirst().userProfiles!!.single { it.userId == 1 }
            assertEquals(mapOf("Phone" to "555-0101", "Unit" to "North"), read.profile)
        } finally {
            tokens.stop()
        }
    }

    companion object {
        lateinit var server: StandInServer

        @BeforeClass
        @JvmStatic
        fun startServer() {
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
