/*
 * Zero-argument function yielding the text sensorCheckResult success= followed by true or false.
 */
package app.dispatch2

import kotlin.jvm.internal.Lambda

class SensorCheckResultLog(@JvmField val success: Boolean) : Lambda<String>(0), kotlin.jvm.functions.Function0<String> {
    override fun invoke(): String = "sensorCheckResult success=$success"
}
