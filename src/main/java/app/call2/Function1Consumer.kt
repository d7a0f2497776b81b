/*
 * Adapts a Kotlin function to an RxJava Consumer. Every kind passes the value unchanged to
 * handler; kinds 3 and 4 first read a static member of another class. Any other kind, including
 * negative ones, takes the else branch and behaves like 0.
 */
package app.call2

import app.location.LocationServiceImpl
import app.transfer.FileTransferService2
import io.reactivex.functions.Consumer

class Function1Consumer(
    val handler: (Any?) -> Unit,
    val kind: Int
) : Consumer<Any?> {
    override fun accept(value: Any?) {
        when (kind) {
            0 -> handler(value)
            1 -> handler(value)
            2 -> handler(value)
            3 -> {
                // forces class initialization before the call
                val companion = LocationServiceImpl.Companion
                handler(value)
            }
            4 -> {
                // forces class initialization before the call
                val constructor = FileTransferService2.EMPTY_FILE
                handler(value)
            }
            5 -> handler(value)
            else -> handler(value)
        }
    }
}
