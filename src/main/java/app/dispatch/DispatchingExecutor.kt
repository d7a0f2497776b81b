package app.dispatch

import java.util.concurrent.Executor

/**
 * Owner of the executor that ActionRunnable kind 0 hands a guarded task (TaskRunnable kind 0) to:
 * app.net.ExecutorEventSink, whose callbacks run on its executor the same way (a failure goes to
 * onError). No file of the tree creates ActionRunnable kind 0.
 */
interface DispatchingExecutor {
    val executor: Executor
}
