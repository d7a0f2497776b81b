package app.ptt.call

/**
 * Supplies the log message for hiding the control panel.
 */
object ControlPanelHideLogLambda : Function0<String> {
    override operator fun invoke() = "onUserInteraction: _controlPanelVisible -> false"
}
