package app.user

import app.channels.ChannelSource
import app.channels.UserSource
import app.diff2.SchedulerProvider
import app.model2.ChannelEntity
import app.model2.UserEntity
import com.norvivex.flex.FlexTestRunner
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

/** The current user stream of the user list: stored user first, then each user with its channel's covert flag. */
@RunWith(FlexTestRunner::class)
@Config(application = android.app.Application::class)
class UserRepositoryTest {

    private val schedulers = object : SchedulerProvider {
        override fun mainThread() = Schedulers.trampoline()
        override fun computation2() = Schedulers.trampoline()
        override fun io2() = Schedulers.trampoline()
    }

    private fun user(id: Int, current: Boolean = true) =
        UserEntity(id, current, UserEntity.Config(covertEmergency = true), false, false, -1)

    private fun repository(users: List<UserEntity>, channel: ChannelEntity) = UserRepository(
        schedulers,
        object : UserSource {
            override fun observeUsers() = Observable.fromIterable(users)
            override fun getUsers(channelId: Int) = users
            override fun getCurrentUser() = users.first()
        },
        object : ChannelSource {
            override fun observeChannels() = Observable.just(channel)
        },
    )

    @Test
    fun currentUserFirstThenCovertFlagFromOwnEmergencyChannel() {
        val me = user(7)
        val values = repository(listOf(me), ChannelEntity("sos", true, 7)).observeUsers().test().values()
        assertEquals(listOf(false, true), values.map { it.covertEmergencyActive })
        assertEquals(listOf(7, 7), values.map { it.id })
    }

    @Test
    fun emergencyOfAnotherUserOrOtherUserLeavesFlagOff() {
        val values = repository(listOf(user(7), user(8, current = false)), ChannelEntity("sos", true, 8))
            .observeUsers().test().values()
        assertEquals(listOf(7 to false, 8 to false), values.map { it.id to it.covertEmergencyActive })
    }
}
