/*
 * Reacts to a new navigation entry by clearing the action bar controller's providers and adding
 * the new entry. It then passes the fragment's point name as both arguments of selectItem.
 */
package app.dormeren

import app.context.ActionBarController
import app.context.NavEntryProvider

class ReloadTasksLambda(
    private val mapController: ActionBarController,
    private val fragment: WelsaFenTodoFragment
) : (NavEntryProvider) -> Unit {

    override fun invoke(newEntry: NavEntryProvider) {
        with(mapController) {
            clearProviders()
            addProvider(newEntry)
            selectItem(fragment.pointNameLazy.value, fragment.pointNameLazy.value)
        }
    }

}
