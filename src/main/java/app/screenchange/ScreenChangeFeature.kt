package app.screenchange

import app.context.NavScreen

/**
 * The feature the main screen tells about every change to a screen-opening action. FeatureTable
 * registers no condition for it in this program, so nothing creates one and the class stays
 * abstract.
 */
abstract class ScreenChangeFeature : NavScreen {
    abstract fun onScreenChanged()
}
