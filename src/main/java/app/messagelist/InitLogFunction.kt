package app.messagelist

import unnamed.LogBuilder

/**
 * Builds the init log line lazily, only when the logger evaluates it.
 */
class InitLogFunction(val viewModel: MessageListViewModel) : () -> String {
    override fun invoke(): String =
        LogBuilder.create("init uid=")
            .append(viewModel.folderId)
            .append(" cid=")
            .append(viewModel.peerId)
            .toString()
}
