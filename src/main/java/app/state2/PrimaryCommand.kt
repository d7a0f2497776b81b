package app.state2

import app.context.BaseView
import cq.b_2

/**
 * A view exposing receivers and messages state as two separate b_2 values.
 */
interface PrimaryCommand : BaseView {
  fun getReceiversState(): b_2

  fun getMessagesState(): b_2
}
