package ellavel.presenter

import unnamed.LogBuilder

/**
 * Reads the toggle mode from the current settings each time the line is built.
 */
public class PttReleasedLog(private val presenter: EllaVelPresenter) : () -> String {
    override fun invoke() = LogBuilder.begin("onPttReleased isToggleMode=")
        .append(
            presenter.userManager
                .settings()
                .isToggleMode
        )
        .toString()
}
