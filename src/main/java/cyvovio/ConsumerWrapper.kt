/*
 * Adapts a Kotlin function into an RxJava Consumer. Mode 1 hands the function and the item to
 * SonimBroadcastReceiver.acceptYellowDownError, while every other mode, including unlisted values,
 * calls the function directly with the item.
 */
package cyvovio

import com.norvivex.flex.service.hardware.sonim.SonimBroadcastReceiver
import io.reactivex.functions.Consumer

class ConsumerWrapper(private val blockAccept: (Any) -> Unit,
                      private val mode: Int) : Consumer<Any> {
    override fun accept(it: Any) {
        when (mode) {
            0 -> {
                blockAccept(it)
            }
            1 -> {
                SonimBroadcastReceiver.acceptYellowDownError(blockAccept, it)
            }
            2 -> {
                blockAccept(it)
            }
            3 -> {
                blockAccept(it)
            }
            4 -> {
                blockAccept(it)
            }
            else -> {
                blockAccept(it)
            }
        }
    }
}
