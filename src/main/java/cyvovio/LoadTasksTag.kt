/*
 * Supplies the constant loadTasks tag, which WelsaFenStartHandler passes to AutoTagLogger.debug.
 */
package cyvovio

object LoadTasksTag : () -> String {
    override fun invoke() = "loadTasks"
}
