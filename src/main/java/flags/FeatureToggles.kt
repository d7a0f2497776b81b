package flags

/**
 * Build-time feature toggles, looked up by number. A toggle is on when this build lists it:
 * 180 is the emergency call feature, which FeatureTable registers only while it is on.
 */
object FeatureToggles {

    private val enabledToggles = setOf(180)

    fun isEnabled(toggle: Int): Boolean = toggle in enabledToggles
}
