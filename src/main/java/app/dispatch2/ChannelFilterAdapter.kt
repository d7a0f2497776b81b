package app.dispatch2

import io.reactivex.functions.Consumer

/** Forwards each value, errors included, to [callback] unchanged, whatever the selector. */
class ChannelFilterAdapter(@JvmField val callback: Function1<*, *>, @JvmField val selector: Int) : Consumer<Any?> {

    override fun accept(t: Any?) {
        (callback as Function1<Any?, Any?>).invoke(t)
    }
}
