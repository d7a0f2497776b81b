package flags

/**
 * Feature toggles, looked up by number. This build has the emergency feature's toggle (180) on;
 * every other number is off.
 */
object FeatureToggles {

    private val enabled = setOf(180)

    fun isEnabled(toggle: Int): Boolean = toggle in enabled
}
