/*
 * Exposes as LiveData whether the current user's covert emergency is active, fed by the user
 * stream from construction onward.
 */
package app.covert.ui

import androidx.lifecycle.MutableLiveData
import app.analytics.AutoTagLogger
import app.analytics.SilentCrashHandler
import app.model2.UserEntity
import app.user.UserSource
import app.diff2.BaseViewModel
import io.reactivex.functions.BiPredicate
import io.reactivex.functions.Consumer

class CovertStateViewModel(userSource: UserSource) : BaseViewModel() {

    val covertState = MutableLiveData<Boolean>()
    /**
     * This is the same object as covertState under a second name, so observers of either see every
     * posted value.
     */
    val covertStateData: MutableLiveData<Boolean> = covertState

    init {
        AutoTagLogger.debug { "init" }
        // Only changes in covertEmergencyActive pass through, and other user updates are dropped;
        // postValue lets the emission arrive from any thread.
        val disposable = userSource.observeUsers()
            .distinctUntilChanged(
                BiPredicate<UserEntity, UserEntity> { u1, u2 -> u1.covertEmergencyActive == u2.covertEmergencyActive }
            )
            .subscribe(
                Consumer<UserEntity> { user ->
                    AutoTagLogger.debug { "init covert=${user.covertEmergencyActive}" }
                    covertState.postValue(user.covertEmergencyActive)
                },
                Consumer<Throwable?> { e -> SilentCrashHandler(e!!) }
            )
        // Stored in the base class's disposables so the subscription is tracked with the view
        // model.
        disposables.add(disposable)
    }
}
