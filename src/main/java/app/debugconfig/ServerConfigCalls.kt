package app.debugconfig

import app.diff2.SchedulerProvider
import io.reactivex.Scheduler

/** The io scheduler, as the debug screen's post button names it. */
fun SchedulerProvider.ioScheduler(): Scheduler = io2()

/** The main-thread scheduler, as the debug screen's post button names it. */
fun SchedulerProvider.mainScheduler(): Scheduler = mainThread()
