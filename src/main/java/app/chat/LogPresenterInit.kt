package app.chat

import unnamed.LogBuilder

class LogPresenterInit(private val presenter: ChatAttachmentViewModel) : () -> String {
    override fun invoke() =
        LogBuilder.newBuilder("init uid=")
                  .append(presenter.ownerId)
                  .append(" cid=")
                  .append(presenter.userId)
                  .toString()
}
