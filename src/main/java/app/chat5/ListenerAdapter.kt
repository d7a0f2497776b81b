/*
 * Dispatches callbacks on kind for three different targets. As an ActionBarController.Listener,
 * kind 0 clears the chat list's selection. Kind 1 hides the keyboard and presses back on a
 * SpinnerFragment that is still added. Any other kind resets a MapPresenter's action mode and
 * selection and restores the deselected actor's floor. As a Consumer, kind is ignored, and each
 * received value triggers one periodic emergency check.
 */
package app.chat5

import app.context.ActionBarController
import app.map4.MapPresenter
import app.ui.support.KeyboardUtils
import com.norvivex.connectiongateway.retrofit.emergency.dto.EmergencyEventType
import emergency.EmergencyMonitor
import io.reactivex.functions.Consumer
import ui.spinner.SpinnerFragment

class ListenerAdapter(val target: Any, val kind: Int) : ActionBarController.Listener, Consumer<Any?> {
    override fun onResultChanged(changed: Boolean) {
        when (kind) {
            0 -> {
                val fragment = target as ChatListFragment
                val defaultIndex = ChatListFragment.ZERO_INDEX
                fragment.adapter?.apply {
                    selectedChat = null
                    refreshItems()
                }
            }
            1 -> {
                val fragment = target as SpinnerFragment
                val defaultIndex = SpinnerFragment.DEFAULT_INDEX
                // Keyboard is hidden before back is pressed; requireActivity() is read again for the back
                // press, so each call is null-checked on its own.
                if (fragment.isAdded) {
                    val via = fragment.requireActivity()
                    if (via != null) {
                        KeyboardUtils.hideKeyboard(via, false)
                    }
                    val bvia = fragment.requireActivity()
                    bvia?.onBackPressed()
                }
            }
            else -> {
                val presenter = target as MapPresenter
                presenter.actionMode?.reset()
                // Read before selectedActor is cleared, so the floor can still be restored for the
                // actor just deselected.
                val userId = presenter.selectedActor?.userId
                presenter.selectedActor = null
                if (userId != null) {
                    presenter.userManager.setTempUserFloor(
                        userId.toInt(),
                        presenter.isIdVisible(userId.toInt())
                    )
                }

                presenter.clearMultiSelection()

                // This toggles rather than sets the mode, so each result change flips follow mode
                // once.
                presenter.toggleFollowMode()
            }
        }
    }

    override fun accept(t: Any?) {
        val monitor = target as EmergencyMonitor
        // The value must be a Long or the cast throws.
        val tLong = t as Long
        // One PERIODIC_CHECK event is emitted per received value, whatever that value is.
        monitor.emitter.emit(EmergencyEventType.PERIODIC_CHECK)
    }
}
