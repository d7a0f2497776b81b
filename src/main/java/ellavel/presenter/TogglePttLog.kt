/*
 * Supplies a debug line with sharingActive and its negation, e.g. "togglePtt false -> true" when
 * sharing is off.
 */
package ellavel.presenter

public class TogglePttLog(private val presenter: VideoCallPresenter) : () -> String {
    override fun invoke(): String = StringBuilder("togglePtt ")
        .append(presenter.sharingActive)
        .append(" -> ")
        .append(!presenter.sharingActive)
        .toString()
}
