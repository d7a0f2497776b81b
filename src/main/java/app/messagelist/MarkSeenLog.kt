package app.messagelist

import unnamed.LogBuilder

class MarkSeenLog(val viewModel: MessageListViewModel) : () -> String {
    /**
     * Lazy log text that reports the view model's current disposable count.
     */
    override fun invoke(): String =
        LogBuilder.create("markMessageAsSeen disposers=")
            .append(viewModel.disposableCount)
            .toString()
}
