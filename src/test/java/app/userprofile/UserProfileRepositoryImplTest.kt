package app.userprofile

import com.norvivex.connectiongateway.retrofit.common.dto.BaseRestUser
import com.norvivex.connectiongateway.retrofit.common.dto.RestParameters
import com.norvivex.flex.FlexTestRunner
import norvivex.standin.StandInFixture
import norvivex.standin.StandInServer
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import java.util.concurrent.TimeUnit

/** The gateway's user profiles (UserProfileRepositoryImpl): a changed profile field is kept by the server and read back. */
@RunWith(FlexTestRunner::class)
@Config(application = android.app.Application::class)
class UserProfileRepositoryImplTest {

    @Test
    fun changedProfileIsReadBack() {
        val user = BaseRestUser(1, "alice-secret", server.config.serverId, false)
        val tokens = StandInFixture.tokens(server, user)
        try {
            val profiles = UserProfileRepositoryImpl(tokens, RestParameters(user, server.restUrl, "imei-1"), StandInFixture.noTraffic)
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
            server = StandInFixture.start()
        }

        @AfterClass
        @JvmStatic
        fun stopServer() = server.stop()
    }
}
