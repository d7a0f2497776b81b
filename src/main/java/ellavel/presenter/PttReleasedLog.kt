/*
 * Supplies a debug line with the user settings' isToggleMode flag, read from the presenter each
 * time it is invoked.
 */
package ellavel.presenter

public class PttReleasedLog(private val presenter: EllaVelPresenter) : () -> String {
    override fun invoke() = StringBuilder("onPttReleased isToggleMode=")
        .append(
            presenter.userManager
                .settings()
                .isToggleMode
        )
        .toString()
}
