/*
 * Logs that initialisation of available values finished, then asks the adapter to set up its
 * repository.
 */
package app.taskmanager2

import app.analytics.Logger2

internal class InitCompletedHandler(
    private val adapter: NewTaskManagerAdapter
) : (Unit) -> Unit {
    override fun invoke(completed: Unit) {
        Logger2.info("NewTaskManagerAdapter", "initAvailableValues: completed")

        adapter.initRepository()
    }
}
