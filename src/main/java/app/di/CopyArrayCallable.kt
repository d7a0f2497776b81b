package app.di

import java.util.concurrent.Callable

// Forwards the captured values to the component with a fixed offset and length
class CopyArrayCallable(private val values: Array<Any?>) : Callable<Unit> {
    /**
     * Every call passes the whole captured array with offset 0 and length 4.
     */
    private val offset = 0
    private val length = 4

    override fun call() {
        AppComponentHolder.component!!.logEvent(offset, length, *values)
    }
}
