/**
 * Stand-in for the Kontakt.io SDK argument checks: only what the app calls.
 */
package com.kontakt.sdk.android.common.util

object SDKPreconditions {
    @JvmStatic
    fun checkArgument(expression: Boolean, message: String) {
        require(expression) { message }
    }

    @JvmStatic
    fun <T> checkNotNull(reference: T?, message: String): T = requireNotNull(reference) { message }
}
