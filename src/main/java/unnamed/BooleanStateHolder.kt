package unnamed

import app.context.BaseView
import io.reactivex.Observable

/**
 * A view exposing an on/off stream and a way to re-read its state.
 */
interface BooleanStateHolder : BaseView {
    fun enabledStream(): Observable<Boolean>

    fun refresh()
}
