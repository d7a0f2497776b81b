/*
 * Builds the lazy log line for marking messages seen; for example, 3 disposables give
 * "markMessageAsSeen disposers=3".
 */
package app.messagelist

class MarkSeenLog(val viewModel: MessageListViewModel) : () -> String {
    override fun invoke(): String =
        StringBuilder("markMessageAsSeen disposers=")
            .append(viewModel.disposableCount)
            .toString()
}
