package app.channels

import app.model2.UserEntity
import io.reactivex.Observable

/**
 * Interface for user source.
 */
interface UserSource {

    /**
     * Observes users.
     *
     * @return observable of user entities
     */
    fun observeUsers(): Observable<UserEntity>

    /**
     * Gets channel's list users.
     *
     * @param channelId channel id
     * @return list of user entities
     */
    fun getUsers(channelId: Int): List<UserEntity>

    /**
     * Gets current user entity.
     */
    fun getCurrentUser(): UserEntity
}
