/*
 * Supplies the real RxJava schedulers: the Android main thread, computation and io.
 * SchedulerProvider's computation() and io() defaults route to the last two.
 */
package app.diff2

import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class DefaultSchedulers : SchedulerProvider {
    override fun mainThread(): Scheduler = AndroidSchedulers.mainThread()
    override fun computation2(): Scheduler = Schedulers.computation()
    override fun io2(): Scheduler = Schedulers.io()
}
