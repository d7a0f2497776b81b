package app.diff2

import cq.t_2

/**
 * Production scheduler choices; main thread, then two background pools.
 */
class DefaultSchedulers : SchedulerProvider {
    override fun mainThread(): t_2 = eq.a_2.a()
    override fun computation2(): t_2 = ar.a_2.b
    override fun io2(): t_2 = ar.a_2.c
}
