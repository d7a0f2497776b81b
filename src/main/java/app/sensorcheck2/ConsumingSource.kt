/*
 * An ObservableSource that never signals its observer, not even onSubscribe, with two shared
 * instances differing only by kind.
 */
package app.sensorcheck2

import io.reactivex.ObservableSource
import io.reactivex.Observer

class ConsumingSource(val kind: Int) : ObservableSource<Nothing> {
    override fun subscribe(observer: Observer<in Nothing>?) {
        // Intentionally emits nothing
    }

    companion object {
        @JvmField
        val CONSUMING = ConsumingSource(0)

        @JvmField
        val IDLE = ConsumingSource(1)
    }
}
