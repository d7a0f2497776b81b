/*
 * Runnable that, when run, makes the activity refresh its overlay visibility.
 */
package app.ptt.call

import com.norvivex.flex.features.ptvm_call.ui.view.TTPtvMActivity

class ActivityStartRunnable(private val activity: TTPtvMActivity) : Runnable {
    override fun run() {
        with(activity) {
            updateOverlayVisibility()
        }
    }
}
