package app.state2

import app.context.BaseView
import cq.b_2

/**
 * Like PrimaryCommand, but the view can also be asked to refresh.
 */
interface SecondaryCommand : BaseView {

  fun refresh(): Unit

  fun getReceiversState(): b_2

  fun getMessagesState(): b_2
}
