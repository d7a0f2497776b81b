package app.covert.ui

import androidx.appcompat.widget.SearchView
import app.context.ActionBarController
import app.channels.ui.ChannelDeselectName
import app.channels.ui.ChannelListFragment
import com.norvivex.connectiongateway.retrofit.emergency.dto.EmergencyEventType
import emergency4.EventPauseController
import app.detection.EmergencyListener
import issues.IssuePageFragment
import app.analytics.AutoTagLogger
import app.connectionquality.ConnectionQualityFeature
import app.userlist2.ReceiverListFragment
import io.reactivex.functions.Consumer

/**
 * Each interface expects its own target type. accept needs BigPttFragment, onClosed
 * needs ChannelListFragment for kind 1 and IssuePageFragment otherwise, onClose needs
 * ReceiverListFragment and onEventTypeSelected needs EventPauseController.
 */
class ActionCallbackListener(
    val target: Any,
    val kind: Int,
) : Consumer<Any?>, ActionBarController.SelectionListener, SearchView.OnCloseListener, EmergencyListener {
    override fun accept(item: Any?) {
        val mainTarget = target as BigPttFragment
        (item as ConnectionQualityFeature).deactivate(mainTarget.menuInvalidator)
    }

    override fun onClosed(selectionChanged: Boolean) {
        when (kind) {
            1 -> {
                val mainTarget = target as ChannelListFragment
                // The selection is cleared on every finish. The channel is deselected with -1 only
                // when the mode was cancelled.
                mainTarget.actionMode.clearSelection()
                if (!selectionChanged) {
                    val viewModel = mainTarget.viewModel
                    AutoTagLogger.debug(ChannelDeselectName)
                    viewModel.selectChannel(-1)
                }
            }
            else -> {
                val mainTarget = target as IssuePageFragment
                if (mainTarget.isAdded) {
                    mainTarget.activity?.onBackPressed()
                }
            }
        }
    }

    override fun onClose(): Boolean {
        val mainTarget = target as ReceiverListFragment
        // The flag is cleared before updateSearchView so the refresh sees search as inactive.
        mainTarget.searchActive = false
        mainTarget.updateSearchView()
        // Not consumed, so the search view still closes itself.
        return false
    }

    override fun onEmergencyEvent(type: EmergencyEventType) {
        val mainTarget = target as EventPauseController
        mainTarget.eventSubject.onNext(type)
    }
}
