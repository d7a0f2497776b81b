package app.messagelist

import app.analytics.AutoTagLogger

/**
 * A long press on a message: turns the multi-selection on unless it is on already, and tells
 * whether it did.
 */
class LongClickToggleAction(private val fragment: MessageListFragment) : () -> Boolean {
    override fun invoke(): Boolean { // turns selection mode on unless it is already on
        AutoTagLogger.debug(ItemLongClickedTag)
        // A value that is not set yet counts as not being in selection mode.
        val isInSelectionMode = fragment.viewModel.multiSelectMode.value ?: false
        if (!isInSelectionMode) {
            fragment.viewModel.setMultiSelectMode(true)
        }
        // This returns true only when this call switched selection mode on, and false when it was
        // already on.
        return !isInSelectionMode
    }
}
