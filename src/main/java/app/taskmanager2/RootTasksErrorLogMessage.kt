/*
 * Formats a root-task failure throwable into log text prefixed with "getRootTasks failed: ".
 */
package app.taskmanager2

import com.google.android.material.internal.ThrowableFormatter

class RootTasksErrorLogMessage(
    private val throwable: Throwable
) : Function0<Any> {

    override fun invoke() = ThrowableFormatter.format(throwable, StringBuilder("getRootTasks failed: "))
}
