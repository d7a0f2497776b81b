package app.diff2

import cq.t_2

/**
 * Supplies the schedulers used to move work between threads, so tests can swap them.
 */
interface SchedulerProvider {
    fun mainThread(): t_2
    fun computation2(): t_2
    fun io2(): t_2
}
