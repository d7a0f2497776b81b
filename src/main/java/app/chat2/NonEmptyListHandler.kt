package app.chat2

import app.model2.ChatMessage

class NonEmptyListHandler(private val owner: ChatFeature) : Function1<@ParameterName(name = "it") List<ChatMessage>, Unit> {
    override fun invoke(it: List<ChatMessage>) {
        // Empty lists are dropped, so handleMessages never receives an empty list.
        if (it.isNotEmpty()) {
            owner.handleMessages(it)
        }
    }
}
