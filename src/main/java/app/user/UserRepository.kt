/*
 * Serves users from the user store, and observeUsers pairs each user update with the latest
 * channel through UserCombiner.
 */
package app.user

import app.channels.ChannelSource
import app.channels.UserSource as UserStore
import app.diff2.SchedulerProvider
import app.model2.UserEntity
import io.reactivex.Observable

class UserRepository(
    private val schedulers: SchedulerProvider,
    private val userStore: UserStore,
    private val currentUserSource: ChannelSource
) : UserSource {

    override fun observeUsers(): Observable<UserEntity> {
        // combineLatest emits only after both streams have emitted, then again on every later
        // emission from either. startWith puts the store's current user first so subscribers get a
        // value at once. Subscription runs on io2 and results arrive on computation2.
        return Observable.combineLatest(
            userStore.observeUsers(),
            currentUserSource.observeChannels(),

            UserCombiner
        )
            .startWith(userStore.getCurrentUser())
            .doOnNext(UserUpdateHandler)
            .subscribeOn(schedulers.io2())
            .observeOn(schedulers.computation2())
    }

    override fun getUsers(index: Int): List<UserEntity> {
        return userStore.getUsers(index)
    }

    override fun getCurrentUser(): UserEntity {
        return userStore.getCurrentUser()
    }


}
