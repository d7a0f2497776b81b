/*
 * Does not read the messages passed in; for any folderId other than -1, it logs and pushes that
 * folder's primary chat, if one exists, onto positionEvents.
 */
package app.messagelist

import app.analytics.AutoTagLogger
import app.ui.messages.TextMessage

class PositionSelectFunction(val viewModel: MessageListViewModel) : (List<TextMessage>) -> Unit {
    override fun invoke(messages: List<TextMessage>) {
        viewModel.folderId.takeIf { it != -1 }
                    ?.also { folderId ->

                        AutoTagLogger.debug(UpdateUnreadLog(folderId))

                        viewModel.mediaStore.getPrimaryChat(folderId)?.let {

                            viewModel.positionEvents.onNext(it)

                        }

                    }

            }
}
