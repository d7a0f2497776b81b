/*
 * An ObservableSource that emits nothing. The type chooses a branch, but both branches are empty,
 * so NEVER and EMPTY behave the same.
 */
package app.devicedetails

import io.reactivex.ObservableSource
import io.reactivex.Observer

class NoOpObservable(private val type: Int) :
    ObservableSource<Nothing> {

    // Subscribers are never signalled, whatever the type.
    override fun subscribe(it: Observer<in Nothing>) {

        when (type) {
            0 -> {
            }

            else -> {
            }
        }
    }

    companion object {

        val NEVER = NoOpObservable(1)

        val EMPTY = NoOpObservable(0)
    }
}
