package headset

import android.content.Intent

/**
 * Reads extras of intents sent by other apps and the system.
 */
object IntentExtras {

    /** The string extra [key] of [intent], or null when it is missing or not a string. */
    @JvmStatic
    fun getString(intent: Intent, key: String): String? = intent.extras?.get(key) as? String
}
