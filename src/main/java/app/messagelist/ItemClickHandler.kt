/*
 * Handles a tap on a chat message. In multi-select mode it flips the multi-selected flag of own
 * messages and recounts the selection. Otherwise at most one message stays selected: the previous
 * one is cleared and the tapped one is toggled. A newly selected message is passed either to the
 * transfer use case or to acknowledgement, depending on requireConfirmation, and is then loaded
 * and handed to the action bar. Any other outcome clears the action bar selection.
 */
package app.messagelist

import app.analytics.AutoTagLogger
import app.chat2.ChatFeature
import app.context.FeatureHelper2
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import app.messages2.AcknowledgeUseCase
import app.messages2.CancelTransferUseCase
import app.ui.messages.TextMessage

class ItemClickHandler(private val receiver: MessageListFragment) : Function1<ChatMessage, Unit> {
    override fun invoke(message: ChatMessage) {
        AutoTagLogger.verbose(ItemClickedLog(message))

        // Comparing with true makes a null value count as off.
        if (receiver.viewModel.multiSelectMode.value == true) {
            val vm = receiver.viewModel
            AutoTagLogger.debug(ToggleMultiSelectLog(vm, message))
            // Both the observed value and isMultiSelectMode must be true, and only own messages
            // toggle; other taps change nothing.
            if (vm.isMultiSelectMode && message.isOwn) {
                val toggled = message.withMultiSelected(!message.isMultiSelected)
                val current = (vm.items.value ?: emptyList()).toMutableList().apply {
                    // The tapped id must be in items; a missing id gives index -1, and the set
                    // then throws.
                    this[indexOfFirst { it.messageId == message.messageId }] = toggled
                }
                vm.items.value = current
                vm.updateSelectedCount()
            }
        } else {
            val vm = receiver.viewModel
            AutoTagLogger.debug(ToggleSelectLog(vm, message))
            var selected: TextMessage? = null
            // If isMultiSelectMode is set while the observed value is not true, nothing toggles
            // and the selection is cleared at the end.
            if (!vm.isMultiSelectMode) {
                val selectedNow = !message.isSelected
                val current = (vm.items.value ?: emptyList()).toMutableList().apply {
                    // Example: with item 2 selected, tapping item 5 clears 2, then selects 5.
                    // Tapping 2 again clears it, then writes !true = false, so it stays cleared.
                    val prevIdx = indexOfFirst { it.isSelected }
                    if (prevIdx >= 0) {
                        this[prevIdx] = get(prevIdx).withSelected(false)
                    }
                    this[indexOfFirst { it.messageId == message.messageId }] =
                        message.withSelected(selectedNow)
                }
                vm.items.value = current

                if (selectedNow) {
                    AutoTagLogger.debug(MessageSelectedLog(message, vm))

                    // Messages that need confirmation go to the transfer use case; all others are
                    // acknowledged through notifyRepository.
                    val disposable = if (message.requireConfirmation) {
                        val inFile = vm.transfer.execute(
                            CancelTransferUseCase.MessageIdParams(message.messageId),
                        )
                        // Completion uses StartupTask.IDLE; errors only reach the logger.
                        val onComplete = StartupTask.IDLE
                        val onError = Consumer<Throwable> { ThrowableLoggerSecond(it) }
                        val unreadCount = inFile.subscribe(onComplete, onError)
                        unreadCount
                    } else {
                        val notifyParams = AcknowledgeUseCase.AcknowledgeParams(
                            messageId = message.messageId,
                        )
                        val completable = vm.notifyRepository.execute(notifyParams)
                        // Once acknowledged, the notification shown for the message goes away.
                        val shouldShowUnread = Action {
                            FeatureHelper2(ChatFeature::class.java).useFeature(MessageSelectionRemover(message.messageId))
                        }
                        val errorLogger = Consumer<Throwable> { ThrowableLoggerFourth(it) }
                        val countConsumer = completable.subscribe(shouldShowUnread, errorLogger)
                        countConsumer
                    }
                    // Keeping the subscription in vm.disposables lets it be disposed together with
                    // the view model's other subscriptions.
                    vm.disposables.add(disposable)

                    // If the repository returns null, the code below clears the action bar
                    // selection.
                    selected = vm.messageRepository.getMessage(message.messageId)
                }
            }

            val msg = selected
            if (msg != null) {
                val controller = receiver.actionBarController
                if (controller != null) {
                    controller.selectItem(msg, msg.text)
                    // Returning here skips the clearSelection call below.
                    return
                }
            }
            // Reached on deselection, in multi-select mode, or with no loaded message; the safe
            // call does nothing without a controller.
            receiver.actionBarController?.clearSelection()
        }
    }
}
