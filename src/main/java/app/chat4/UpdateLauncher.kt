/*
 * Wires a ChatManager's update flows to its api and repository. launchUpdates starts five
 * coroutines in the caller's scope, and each one collects one flow, or a merge of two, with a
 * private collector. Chat-list triggers reload last messages into the repository, message triggers
 * fetch and save a message, and chat update and deletion values go straight to the repository.
 * Failures from these api and repository calls are emitted into model.errors, which the fifth
 * coroutine collects and logs. Each collector handles one value at a time, so a slow call delays
 * the next value on that flow.
 */
package app.chat4

import app.analytics.AutoTagLogger
import app.result.onFailure
import app.result.onSuccess
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.launch

/**
 * Keeps only the ChatManager and hands the same instance to every runner, so all five coroutines
 * share its api, repository and errors.
 */
public class UpdateLauncher(
    private val model: ChatManager
) {
    /**
     * Returns at once and the launched coroutines run until their flows end or the scope is
     * cancelled; calling it again launches a second set of five collectors on the same flows.
     */
    public fun launchUpdates(scope: CoroutineScope) {
        scope.launch {
            FlowCombiner(model).execute()
        }
        scope.launch {
            StateSubscriber(model).execute()
        }
        scope.launch {
            MessageSubscriber(model).execute()
        }
        scope.launch {
            ResultSubscriber(model).execute()
        }
        scope.launch {
            UnsubscribeRunner(model).execute()
        }
    }

    private class FlowCombiner(
        private val model: ChatManager
    ) {
        suspend fun execute() {
            // Either source triggers a reload; the emitted value itself is not used.
            merge(
                model.updates.chatListUpdates(),
                model.updates.chatListReloads(),
            ).collect(FlowCombiner.CombinedCollector(model))
        }

        private class CombinedCollector(
            private val model: ChatManager
        ) : FlowCollector<Int> {
            /**
             * Delegates to the companion function, so the collector itself carries no state beyond
             * the model.
             */
            override suspend fun emit(value: Int) =
                FlowCombiner.CombinedCollector.emit(model, value)

            companion object {
                private suspend fun emit(
                    model: ChatManager,
                    value: Int
                ) {
                    val result = model.api.loadLastMessages()
                    // The loaded value is passed to loadChats, and a loadChats failure is sent to
                    // errors from inside this block.
                    result.onSuccess { chat ->
                        val result = model.repository.loadChats(chat)
                        result.onFailure { error ->
                            model.errors.emit(error)
                        }
                    }
                    // A loadLastMessages failure also goes to errors, so both failure points reach
                    // the logging coroutine.
                    result.onFailure { error ->
                        model.errors.emit(error)
                    }
                }
            }
        }
    }

    private class StateSubscriber(
        private val model: ChatManager
    ) {
        suspend fun execute() {
            model.updates.chatUpdates().collect(StateSubscriber.StateCollector(model))
        }

        private class StateCollector(
            private val model: ChatManager
        ) : FlowCollector<Int> {
            override suspend fun emit(value: Int) =
                StateSubscriber.StateCollector.emit(model, value)

            companion object {
                private suspend fun emit(
                    model: ChatManager,
                    value: Int
                ) {
                    // The emitted Int is passed unchanged to loadChat, and nothing is emitted to
                    // errors on this path.
                    model.repository.loadChat(value)
                }
            }
        }
    }

    private class MessageSubscriber(
        private val model: ChatManager
    ) {
        suspend fun execute() {
            // Either source triggers a fetch; the emitted value itself is not used.
            merge(
                model.updates.messageUpdates(),
                model.updates.messageReloads(),
            ).collect(MessageSubscriber.MessageCollector(model))
        }

        private class MessageCollector(
            private val model: ChatManager
        ) : FlowCollector<Int> {
            override suspend fun emit(value: Int) =
                MessageSubscriber.MessageCollector.emit(model, value)

            companion object {
                private suspend fun emit(
                    model: ChatManager,
                    value: Int
                ) {
                    // Mirrors the chat-list path: fetch first, save on success, and report either
                    // failure.
                    val result = model.api.getMessage()
                    result.onSuccess { message ->
                        val result = model.repository.saveMessage(message)
                        result.onFailure { error ->
                            model.errors.emit(error)
                        }
                    }
                    result.onFailure { error ->
                        model.errors.emit(error)
                    }
                }
            }
        }
    }

    /**
     * Handles deletions in arrival order, one at a time.
     */
    private class ResultSubscriber(
        private val model: ChatManager
    ) {
        suspend fun execute() {
            model.updates.chatDeletions().collect(ResultSubscriber.ResultCollector(model))
        }

        private class ResultCollector(
            private val model: ChatManager
        ) : FlowCollector<Int> {
            override suspend fun emit(value: Int) =
                ResultSubscriber.ResultCollector.emit(model, value)

            companion object {
                private suspend fun emit(
                    model: ChatManager,
                    value: Int
                ) {
                    // Each value from chatDeletions is handed to deleteChat as is.
                    model.repository.deleteChat(value)
                }
            }
        }
    }

    private class UnsubscribeRunner(
        private val model: ChatManager
    ) {
        suspend fun execute() {
            // Collects the same errors flow the other collectors emit into, so it returns only if
            // that flow completes.
            model.errors.collect(UnsubscribeRunner.UnsubscribeCollector)
        }

        /**
         * An object works here because logging needs no model or other state.
         */
        private object UnsubscribeCollector : FlowCollector<ChatError> {
            override suspend fun emit(value: ChatError) =
                UnsubscribeRunner.UnsubscribeCollector.logError(value)

            /**
             * The message lambda embeds the error through its toString, so the log text depends on
             * how each ChatError type prints.
             */
            private fun logError(value: ChatError) {
                AutoTagLogger.warn {
                    "error=$value"
                }
            }
        }
    }
}
