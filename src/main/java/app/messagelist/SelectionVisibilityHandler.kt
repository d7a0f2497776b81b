/*
 * Switches the message list between selection and normal layouts. When the selection is visible,
 * it hides the send-message view, shows the selected-count text and rebuilds the selection
 * actions. When hidden, it reverses that and, if clearOnHide is set, clears and refreshes the
 * action bar selection.
 */
package app.messagelist

import app.analytics.AutoTagLogger
import app.ui.support.hide
import app.ui.support.show

internal class SelectionVisibilityHandler(
    private val fragment: MessageListFragment,
    private val clearOnHide: Boolean
) : (Boolean) -> Unit {

    override fun invoke(isVisible: Boolean) {
        // clearOnHide appears in the log under the label first.
        AutoTagLogger.debug(ObserveMessageUpdatedLog(isVisible, clearOnHide))

        if (isVisible) {
            fragment.sendMessageFragment?.view?.hide()
            binding().textViewMultiSelected.show()

            fragment.setupSelectionActions()

            return
        }

        fragment.sendMessageFragment?.view?.show()

        binding().textViewMultiSelected.hide()

        if (clearOnHide) {
            fragment.actionBarController?.clearSelection()
            fragment.actionBarController?.refresh()
        }
    }

    private fun binding() = fragment.binding!!
}
