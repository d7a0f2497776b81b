package app.messagelist

/**
 * Ignores the passed count and simply reloads the messages.
 */
class MessageCountSelector(private val viewModel: MessageListViewModel) : kotlin.jvm.functions.Function1<Int, Any?> {
    override fun invoke(value: Int) = viewModel.loadMessages()
}
