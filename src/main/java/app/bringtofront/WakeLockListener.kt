/*
 * Declares adding and removing ActivityProvider listeners, plus a stop operation.
 */
package app.bringtofront

interface WakeLockListener {
    fun addListener(task: ActivityProvider)
    fun removeListener(task: ActivityProvider)
    fun stop()
}
