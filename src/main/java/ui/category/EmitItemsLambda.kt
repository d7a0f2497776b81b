/*
 * A suspending block, launchable in a CoroutineScope, that pushes a fixed item list into an
 * adapter's flow.
 */
package ui.category

import kotlinx.coroutines.CoroutineScope

class EmitItemsLambda(
    private val adapter: CategoryAdapter,
    private val items: List<ListCategoryItem>,
)
    : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        adapter.flow.emit(items)
    }
}
