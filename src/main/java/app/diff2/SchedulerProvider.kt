package app.diff2

import io.reactivex.Scheduler

/**
 * Supplies the schedulers used to move work between threads, so tests can swap them.
 */
interface SchedulerProvider {
    fun mainThread(): Scheduler
    fun computation2(): Scheduler
    fun io2(): Scheduler

    /** The computation scheduler under the name the store migrations and shortcut sync use. */
    fun computation(): Scheduler = computation2()

    /** The io scheduler under the name the store migrations use. */
    fun io(): Scheduler = io2()
}
