package com.norvivex.flex.app.main.view

/**
 * A feature opened by the "main_drawer_activity_open_feature" broadcast: once the drawer shows
 * the screen [className], [onOpened] hands the intent to the feature.
 */
class LaunchArgs(val className: String?, private val opened: () -> Unit) {

    fun onOpened() = opened()
}
