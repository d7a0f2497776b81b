/*
 * Turns UserManager data into user entities through UserEntityFactory, both as a live current-user
 * stream and as one-off snapshots.
 */
package app.channels

import app.user.UserSource
import app.provider.UserManager
import app.model2.UserEntity
import app.model2.UserEntityFactory
import io.reactivex.Observable

/**
 * User source implementation.
 */
class UserSourceImpl(
    private val userMapper: UserEntityFactory,
    private val userDao: UserManager
) : UserSource {

    override fun observeUsers(): Observable<UserEntity> =
        userDao.observeCurrentUser().map(userMapper::createUser)

    /**
     * Keeps online users whose current channel id equals channelId; a user with a null channel
     * never matches.
     */
    override fun getUsers(channelId: Int): List<UserEntity> =
        userDao.users.filter { it.currentChannel?.id == channelId && it.online }
            .map(userMapper::createUser)

    override fun getCurrentUser(): UserEntity =
        userMapper.createUser(userDao.currentUser)
}
