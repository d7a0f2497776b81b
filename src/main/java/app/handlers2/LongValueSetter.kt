/*
 * Pushes each received number to the call view's timer as a Long.
 */
package app.handlers2

import app.view.CallView
import kotlin.Unit
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda

class LongValueSetter(val view: CallView) : Lambda<Unit>(1), Function1<Number, Unit> {
    override fun invoke(value: Number) {
        // toLong truncates fractional values toward zero, so 2.9 sets 2 and -2.9 sets -2.
        view.setTimer(value.toLong())
    }
}
