/*
 * Shared inputs of StateController; its disposables hold the blink timers that the default state
 * clears.
 */
package app.ptt3

import app.diff2.SchedulerProvider
import io.reactivex.disposables.CompositeDisposable

class PttContext(
    val state: CallState,
    val controller: LedController,
    val schedulers: SchedulerProvider
) {

    val disposables = CompositeDisposable()
}
