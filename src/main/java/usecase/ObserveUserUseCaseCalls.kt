package usecase

import app.call2.CallListener
import app.model2.UserEntry
import io.reactivex.Observable

/**
 * The user stream ObserveUserUseCase relays (CallViewModel only logs it as "user event"): the
 * listener's [CallListener.activeCallUser] (the user holding the floor). Guess: the obfuscated
 * source name gives no other hint.
 */
internal fun CallListener.sendPttOn(): Observable<UserEntry> = activeCallUser
