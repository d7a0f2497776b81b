/*
 * A view that can retry and exposes receivers and messages state as Completables.
 */
package app.state2

import app.context.BaseView
import io.reactivex.Completable

interface ChannelCommand : BaseView {
  fun retry(): Unit

  fun getReceiversState(): Completable

  fun getMessagesState(): Completable
}
