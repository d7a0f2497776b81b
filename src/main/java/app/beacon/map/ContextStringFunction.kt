/*
 * Wraps a Context receiver as a two-argument function that returns context.getString(resId,
 * formatArgs).
 */
package app.beacon.map

import android.content.Context
import kotlin.jvm.internal.FunctionReferenceImpl

class ContextStringFunction(receiver: Any) :
    FunctionReferenceImpl(2, receiver, Context::class.java, "getString", "getString(I[Ljava/lang/Object;)Ljava/lang/String;", 0),
    (Int, Array<out Any>) -> Any? {
    /**
     * A receiver that is not a Context fails here with ClassCastException.
     */
    override fun invoke(resId: Int, formatArgs: Array<out Any>): String =
        (receiver as Context).getString(resId, *formatArgs)
}
