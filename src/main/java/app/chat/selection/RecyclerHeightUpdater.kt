/*
 * Keeps the recycler height of the users accordion in step with layout by running
 * RecyclerMaxHeightApplier on every global-layout emission until the flow ends or the coroutine is
 * cancelled.
 */
package app.chat.selection

import com.norvivex.flex.features.chat.presentation.creation.ChatCreationFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onEach
import app.ui.support.awaitGlobalLayout

class RecyclerHeightUpdater(private val delayFirst: Boolean, private val fragment: ChatCreationFragment) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // The 200 ms wait happens only when delayFirst is true.
        if (delayFirst) delay(200)
        // Recomputes the recycler limit each time the layout flow emits
        fragment.view?.awaitGlobalLayout()
            ?.onEach(RecyclerMaxHeightApplier(fragment))
            ?.collect()
    }
}
