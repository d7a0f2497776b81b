/*
 * Turns D-pad up and down presses on the fragment's view into channel list actions, but only while
 * the activity is an IMainDrawer whose back navigation is disabled.
 */
package app.covert.ui

import android.view.KeyEvent
import android.view.View
import channel.ChannelListController
import com.norvivex.flex.app.main.view.IMainDrawer
import app.context.FeatureHelper2
import app.analytics.AutoTagLogger
import app.diagnostics.EndCallFlagAction
import app.diagnostics.SetFlagTrueAction

class KeyNavigationListener(val mainFragment: BigPttFragment) : View.OnKeyListener {
    override fun onKey(v: View?, keyCode: Int, event: KeyEvent?): Boolean {
        // Only the key-down half is handled; the matching key-up falls through and returns false.
        if (keyCode == KeyEvent.KEYCODE_DPAD_UP && event != null && event.action == KeyEvent.ACTION_DOWN) {
            if (mainFragment.activity is IMainDrawer && !(mainFragment.activity as IMainDrawer).isBackEnabled) {
                AutoTagLogger.debug { "hyteraCustomization channelUp" }
                FeatureHelper2(ChannelListController::class.java).useEnabledFeature { EndCallFlagAction(it) }
            }
            // The press is consumed even when the drawer check fails, so the view never sees it.
            return true
        }
        if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN && event != null && event.action == KeyEvent.ACTION_DOWN) {
            if (mainFragment.activity is IMainDrawer &&
                !(mainFragment.activity as IMainDrawer).isBackEnabled
            ) {
                AutoTagLogger.debug { "hyteraCustomization channelDown" }
                // Down passes SetFlagTrueAction where up passes EndCallFlagAction, both through
                // the enabled-feature helper.
                FeatureHelper2(ChannelListController::class.java).useEnabledFeature { SetFlagTrueAction(it) }
            }
            return true
        }
        return false
    }
}
