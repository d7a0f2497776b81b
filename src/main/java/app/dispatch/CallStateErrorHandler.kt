package app.dispatch

/**
 * Receives the exception of a task run on an executor (TaskRunnable kind 0), which would
 * otherwise end the executor's thread.
 */
interface CallStateErrorHandler {
    fun onError(e: Exception)
}
