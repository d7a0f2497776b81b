/*
 * A no-argument function that returns the constant label cancelCall every time.
 */
package app.calls

import kotlin.jvm.internal.Lambda

internal object CancelCallLabel :
    Lambda<String>(0),
    () -> String {
    override fun invoke(): String {
        return "cancelCall"
    }
}
