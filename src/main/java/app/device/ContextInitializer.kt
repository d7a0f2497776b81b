/*
 * Single-method contract that prepares something using an Android Context.
 */
package app.device

import android.content.Context

fun interface ContextInitializer {
    fun initialize(context: Context)
}
