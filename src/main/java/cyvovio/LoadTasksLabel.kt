/*
 * Supplies the constant "loadTasks" label for lazily built log lines.
 */
package cyvovio

internal object LoadTasksLabel : Function0<String> {
    override fun invoke(): String = "loadTasks"
}
