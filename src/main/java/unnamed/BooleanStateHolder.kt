package unnamed

import app.context.BaseView
import reactive.EventStream

/**
 * A view exposing an on/off stream and a way to re-read its state.
 */
interface BooleanStateHolder : BaseView {
    fun enabledStream(): EventStream<Boolean>

    fun refresh()
}
