package app.ptt.call

/**
 * Supplies the log message for showing the control panel.
 */
object ControlPanelShowLogLambda : Function0<String> {
    override operator fun invoke() = "onUserInteraction: _controlPanelVisible -> true"

    /** This object, as callers name its single instance. */
    val instance: ControlPanelShowLogLambda get() = this
}
