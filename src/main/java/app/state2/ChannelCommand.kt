package app.state2

import app.context.BaseView
import cq.b_2

/**
 * Like PrimaryCommand, but the view can also be asked to retry.
 */
interface ChannelCommand : BaseView {
  fun retry(): Unit

  fun getReceiversState(): b_2

  fun getMessagesState(): b_2
}
