/*
 * This is the read contract for users: a live stream, a list per index and the current user.
 */
package app.user

import app.model2.UserEntity
import io.reactivex.Observable

interface UserSource {

    fun observeUsers(): Observable<UserEntity>

    fun getUsers(index: Int): List<UserEntity>

    fun getCurrentUser(): UserEntity
}
