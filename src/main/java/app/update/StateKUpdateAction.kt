/*
 * Stores the incoming Resource in checkResult; the cast cannot check the erased type argument.
 */
package app.update

import app.ui.support.Resource

/** Записывает полученный результат в checkResult */
class StateKUpdateAction(val state: UpdateViewModel) : (Resource<*>) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(value: Resource<*>) { state.checkResult.value = value as Resource<Pair<Boolean, String>> }
}
