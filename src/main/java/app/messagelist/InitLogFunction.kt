/*
 * Builds the lazy log text for initialisation; for example, folderId 5 and peerId 9 give "init
 * uid=5 cid=9".
 */
package app.messagelist

class InitLogFunction(val viewModel: MessageListViewModel) : () -> String {
    override fun invoke(): String =
        StringBuilder("init uid=")
            .append(viewModel.folderId)
            .append(" cid=")
            .append(viewModel.peerId)
            .toString()
}
