/*
 * Contract: handle a possibly null Intent and list filter strings.
 */
package app.device

import android.content.Context
import android.content.Intent

interface IntentReceiver {
    fun onReceive(context: Context, intent: Intent?)
    fun intentFilters(): Array<String>
}
