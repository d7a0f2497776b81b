/*
 * Handles a (downloaded, message) pair posted by a message update by refreshing the action-bar
 * selection for downloaded messages.
 */
package app.messagelist

import app.analytics.AutoTagLogger
import app.ui.messages.TextMessage

class MessageStatusHandler(val fragment: MessageListFragment) : (Pair<Boolean, TextMessage>) -> Unit {
    override fun invoke(pair: Pair<Boolean, TextMessage>) {

        val (isDownloaded, m) = pair

        AutoTagLogger.debug { "observeLiveData messageUpdated $isDownloaded m=${m}" }

        if (isDownloaded) {

            val actionBarController = fragment.actionBarController

            // A null controller skips the update, while a null multiSelectMode value counts as
            // multi-select being off.
            if (actionBarController?.hasSelection() == true && fragment.viewModel.multiSelectMode.value != true) {

                fragment.actionBarController?.selectItem(m, m.text)

                // Asks for the options menu to be recreated so that it matches the re-selected
                // item.
                fragment.invalidateOptionsMenu()

            }

        }

    }
}
