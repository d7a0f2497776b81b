package flags

import app.ui.support.equalsNovatekIgnoreCase

/**
 * Feature toggles, looked up by number: a toggle is on when this build's flavour for that account
 * number is the Novatek one, the same check DrawerNavigator and the settings make for toggle 180.
 */
object FeatureToggles {

    fun isEnabled(toggle: Int): Boolean = equalsNovatekIgnoreCase(toggle)
}
