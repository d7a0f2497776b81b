package app.drawer2

import app.screenchange.ScreenChangeFeature

/**
 * Tells the screen-change feature that the main screen opened another screen.
 */
object ScreenChangeNotifier : (ScreenChangeFeature) -> Unit {
    override fun invoke(feature: ScreenChangeFeature) {
        feature.onScreenChanged()
    }
}
