package app.diff2

import io.reactivex.Scheduler

/**
 * Supplies the schedulers used to move work between threads, so tests can swap them.
 */
interface SchedulerProvider {
    fun mainThread(): Scheduler
    fun computation2(): Scheduler
    fun io2(): Scheduler
}
