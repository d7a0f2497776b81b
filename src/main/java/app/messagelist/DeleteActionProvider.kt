/*
 * Offers one delete menu entry, only for a TextMessage with direction 0 while the view model's
 * selectionLocked flag is set; every other entry gets null. The entry's action deletes the
 * selection and then reports to onUndo.
 */
package app.messagelist

import android.content.Context
import app.chat2.ChatFeature
import app.context.FeatureMenuItem
import app.context.NavAction
import app.context.NavEntryBuilder
import app.context.NavEntryProvider
import app.ui.messages.TextMessage
import com.norvivex.flex.novatek.R

class DeleteActionProvider(
    private val viewModel: MessageListViewModel,
    private val appContext: Context,
    private val onUndo: (Int, Boolean) -> Unit
) : NavEntryProvider {

    override fun getNavEntries(entry: Any?): List<FeatureMenuItem>? {
        return if (entry is TextMessage && viewModel.selectionLocked && entry.direction == 0) {
            listOf(
                NavEntryBuilder(appContext, ChatFeature::class.java).apply {
                    titleRes = R.string.message_list_delete
                    iconRes = R.drawable.ic_delete
                    // Int.MIN_VALUE is the lowest possible order value, so no other entry can have
                    // a lower one.
                    order = Int.MIN_VALUE
                    // Deletes the single selection, then calls onUndo(1, true).
                    action = NavAction {
                        // This passes false, while DeleteUndoCallback passes true, so the two
                        // callers use different modes of deleteSelected.
                        viewModel.deleteSelected(false)
                        onUndo(1, true)
                    }
                }.build()
            )
        } else {
            null
        }
    }
}
