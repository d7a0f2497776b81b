/*
 * Replaces one message in the current items with a freshly converted copy that keeps its
 * selection. It then posts whether the message is downloaded to pendingMessage and returns the new
 * list for the caller to publish.
 */
package app.messagelist

import app.analytics.AutoTagLogger
import app.ui.messages.TextMessage

class MessageUpdateHandler(val viewModel: MessageListViewModel) : (TextMessage) -> List<ChatMessage> {
    override fun invoke(message: TextMessage): List<ChatMessage> {

        val messagesList = (viewModel.items.value ?: emptyList()).toMutableList()

        AutoTagLogger.verbose { "listenUpdateMessage new=$message" }

        // singleOrNull yields null when two items share the id, so the selection then falls back
        // to false.
        val old = messagesList.singleOrNull { chatMessage ->

            chatMessage.messageId == message.msgId

        }

        val index = messagesList.indexOfFirst { chatMessage ->

            chatMessage.messageId == message.msgId

        }

        val item = viewModel.analytics.toChatMessage(message, viewModel.isMultiSelectMode, old?.isSelected ?: false)

        AutoTagLogger.verbose { "listenUpdateMessage \nold=${messagesList[index]} \nnew=${item}" }

        messagesList[index] = item

        viewModel.pendingMessage.postValue((message.fileTransferState == app.model2.ChatMessage.DownloadState.Downloaded) to message)

        return messagesList

    }
}
