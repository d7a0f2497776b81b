package app.state2

import app.context.BaseView
import io.reactivex.Completable

/**
 * A view exposing receivers and messages state as two separate Completable values.
 */
interface PrimaryCommand : BaseView {
  fun getReceiversState(): Completable

  fun getMessagesState(): Completable
}
