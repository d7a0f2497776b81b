package app.dispatch2

import com.google.android.material.internal.ThrowableFormatter

class DisconnectFailedMessage(private val it: Throwable) : () -> Any {
    override fun invoke(): Any {
        // The message is built on each call from the fixed prefix plus the throwable, not once at
        // construction.
        val builder = StringBuilder("disconnect failed CHECK_CONN: ")
        // Whatever ThrowableFormatter.format returns from the throwable and builder is handed back
        // as the message, typed only as Any.
        return ThrowableFormatter.format(it, builder)
    }
}
