/*
 * A no-argument function that returns the constant text bindView onGsmCall every time.
 */
package app.calls

import kotlin.jvm.internal.Lambda

internal object LogBindViewGsmCall :
    Lambda<String>(0),
    () -> String {
    override fun invoke(): String {
        return "bindView onGsmCall"
    }
}
