/*
 * Stores the incoming Resource in downloadResult; the erased type argument goes unchecked by the
 * cast.
 */
package app.update

import app.ui.support.Resource

/** Записывает полученный результат в downloadResult */
class StateMUpdateAction(val state: UpdateViewModel) : (Resource<*>) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(value: Resource<*>) { state.downloadResult.value = value as Resource<Pair<String, String>> }
}
