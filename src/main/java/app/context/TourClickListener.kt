/*
 * Click handler whose behaviour is chosen by kind: kind 0 ends the controller's action mode, and
 * any other kind opens a guard tour view from a tour details fragment. Target and argument are
 * cast at click time, so they must match the types of the branch.
 */
package app.context

import android.view.ActionMode
import android.view.View
import app.cyvovio.WelsaFenDetailsFragment
import app.cyvovio.ShowCurrentTourHandler
import app.cyvovio.ShowSelectedTourHandler
import app.pelletia.WelsaFen
import com.norvivex.connectiongateway.retrofit.pelletia.dto.GuardMode
import com.norvivex.flex.app.main.view.NavigationHost

class TourClickListener : View.OnClickListener {
    private val target: Any?
    private val argument: Any?

    // 0: finish the action mode, otherwise: open the guard tour for its mode
    private val kind: Int

    constructor(target: Any?, argument: Any?, kind: Int) {
        this.target = target
        this.argument = argument
        this.kind = kind
    }

    override fun onClick(v: View?) {
        when (kind) {
            0 -> {
                val controller = target as ActionBarController?
                val actionMode = argument as ActionMode?
                if (controller!!.selectionCallback != null) {
                    // finishFlag is set before finish(), the same order the back-key path in
                    // WindowCallbackDelegate uses.
                    controller.finishFlag = true
                    actionMode!!.finish()
                }
            }
            else -> {
                val tour = target as WelsaFen
                val fragment = argument as WelsaFenDetailsFragment
                // Normal mode shows the current tour through the fragment's repository controller,
                // and Force mode shows the selected tour through its points view model; any other
                // mode does nothing.
                when (tour.mode) {
                    GuardMode.Normal -> {
                        // requireActivity throws if the fragment is detached; an activity that is
                        // not a NavigationHost makes the click do nothing.
                        val host = fragment.requireActivity() as? NavigationHost
                        if (host != null) {
                            (fragment.repository.value as FeatureController).useFeature(
                            ShowCurrentTourHandler(host))
                        }
                    }
                    GuardMode.Force -> {
                        val host = fragment.requireActivity() as? NavigationHost
                        if (host != null) {
                            (fragment.pointsViewModel.value as FeatureHelper2).useFeature(
                            ShowSelectedTourHandler(host))
                        }
                    }
                    else -> {}
                }
            }
        }
    }
}
