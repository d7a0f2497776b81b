package headset

import android.content.Intent

/**
 * Reads extras of intents sent by other apps and the system.
 */
object IntentExtras {

    /** The string extra [key] of [intent], or null when it is missing or not a string. */
    @JvmStatic
    fun getString(intent: Intent, key: String): String? = intent.extras?.get(key) as? String

    /** The same as [getString], under the name the app API receiver calls. */
    @JvmStatic
    fun getStringExtra(intent: Intent, key: String): String? = getString(intent, key)
}
