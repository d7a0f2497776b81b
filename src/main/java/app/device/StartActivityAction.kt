/*
 * Starts the stored intent from the stored context, passing an empty options Bundle, each time it
 * is invoked.
 */
package app.device

import android.content.Context
import android.content.Intent
import android.os.Bundle

class StartActivityAction(
    private val context: Context,
    private val intent: Intent,
) : () -> Unit {
    override fun invoke() {
        context.startActivity(intent, Bundle())
    }
}
