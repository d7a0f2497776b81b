package app.ptt.call

/**
 * Supplies the log message for hiding the control panel.
 */
object ControlPanelHideLogLambda : Function0<String> {
    override operator fun invoke() = "onUserInteraction: _controlPanelVisible -> false"

    /** This object, as callers name its single instance. */
    val instance: ControlPanelHideLogLambda get() = this
}
