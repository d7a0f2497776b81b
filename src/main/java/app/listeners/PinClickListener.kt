/*
 * One click listener serves three screens, chosen by type: 0 opens search in the pin dialog, 1
 * passes the click on to a shortcut presenter that is not yet ready, and any other value closes
 * the video recorder screen without either flag. Each branch casts outer to its own class, so type
 * and outer must come in matching pairs.
 */
package app.listeners

import android.view.View

import com.norvivex.flex.app.pin.PinListItemsDialog
import com.norvivex.flex.features.video_recorder.VideoRecorderCameraFragment

import app.intent2.ToolbarDismissLogger
import app.analytics.AutoTagLogger
import feature.shortcut.ShortcutStatusView

internal class PinClickListener(
    private val outer: Any,
    private val type: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (type) {
            0 -> {
                (outer as PinListItemsDialog).apply {
                    AutoTagLogger.verbose(DispatcherStateSource)
                    viewModel.setEnabledState(true)
                    updateSearchDecorationVisibility()
                    // Un-iconifying expands the search view; binding must be non-null at click
                    // time.
                    binding!!.searchView.isIconified = false
                }
            }

            1 -> {
                (outer as ShortcutStatusView).apply {
                    AutoTagLogger.debug(ShortcutStatusView.InitClickLog)
                    if (!presenter.isReady()) {
                        presenter.onClick()
                    }
                }
            }
            else -> {
                (outer as VideoRecorderCameraFragment).apply {
                    AutoTagLogger.debug(ToolbarDismissLogger)
                    closeScreen(false, false)
                }
            }
        }


    }
}
