package ui.sensorcheck

import app.model2.isLwpdsEnabled
import app.model2.UserEntry
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.functions.Function

/**
 * The current user's LWPDS setting, once per user update.
 */
internal object CurrentUserMapper : Function<UserEntry, ObservableSource<Boolean>> {
    override fun apply(user: UserEntry): ObservableSource<Boolean> = Observable.just(user.isLwpdsEnabled)
}
