/*
 * Builds the presenter init log line, writing ownerId as uid and userId as cid.
 */
package app.chat

class LogPresenterInit(private val presenter: ChatAttachmentViewModel) : () -> String {
    override fun invoke() =
        StringBuilder("init uid=")
                  .append(presenter.ownerId)
                  .append(" cid=")
                  .append(presenter.userId)
                  .toString()
}
