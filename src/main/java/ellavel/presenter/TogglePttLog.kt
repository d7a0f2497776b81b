package ellavel.presenter

import unnamed.LogBuilder

/**
 * Shows the sharing flag before and after the toggle, e.g. "togglePtt false -> true".
 */
public class TogglePttLog(private val presenter: VideoCallPresenter) : () -> String {
    override fun invoke(): String = LogBuilder.begin("togglePtt ")
        .append(presenter.sharingActive)
        .append(" -> ")
        .append(!presenter.sharingActive)
        .toString()
}
