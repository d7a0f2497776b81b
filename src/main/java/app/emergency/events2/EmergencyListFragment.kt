/*
 * Shows a paged list of emergency events in a RecyclerView and keeps it in step with a repository
 * reached through the eventBus feature helper. On resume the fragment subscribes to that
 * repository and asks for page 1; results come back through showEmergencyEvents, which refills the
 * adapter and then tries to select the event whose id arrived in the fragment arguments. Scrolling
 * to the last row asks for the next page until an empty batch arrives. Pause undoes the
 * subscription and the push-to-talk flag that resume set.
 */
package app.emergency.events2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.analytics.AutoTagLogger
import app.context.ActionBarController
import app.context.ActivityBridge
import app.context.FeatureHelper2
import app.emergency2.EmergencyGateway
import app.emergency3.EmergencyFeature
import app.emergency3.EmergencyJournalStartedLog
import app.errors.ErrorEvent
import app.view.EmergencyView
import alerts.EventListener
import com.norvivex.connectiongateway.retrofit.emergency.dto.EmergencyEventData
import com.norvivex.flex.app.main.view.BaseFragment
import com.norvivex.flex.app.main.view.NavigationHost
import com.norvivex.flex.novatek.R
import debugtools2.DebugToolsCallbacks
import org.koin.core.component.inject

class EmergencyListFragment : BaseFragment(), EmergencyView {
    internal var adapter: EmergencyEventAdapter? = null
    /**
     * Set from the latest batch in showEmergencyEvents; once a batch is empty, scrolling stops
     * requesting pages.
     */
    private var noEvents = false
    private var alertController: ActionBarController? = null
    private var recyclerView: RecyclerView? = null
    /**
     * Starts at 1, the same page onResume requests. Each end-of-list scroll increments it before
     * requesting, so the first such scroll asks for page 2.
     */
    private var pageNumber = NO_OFFSET + 1
    private val loadingState = FeatureHelper2(EmergencyFeature::class.java)
    private val eventBus = FeatureHelper2(EmergencyJournalFeature::class.java)
    private val loneWorkerService: EmergencyGateway by inject()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        AutoTagLogger.info { "onCreateView" }
        recyclerView = inflater.inflate(R.layout.fragment_lwp_list1, container, false) as RecyclerView
        recyclerView!!.layoutManager = LinearLayoutManager(context)
        // The adapter's callback clears the notification's event id from the arguments, so later
        // refreshes do not select that event again.
        adapter = EmergencyEventAdapter { removeForceSelectFromNotification() }
        recyclerView?.adapter = adapter
        recyclerView?.addOnScrollListener(ScrollListener())

        alertController = ActionBarController(
            activity as AppCompatActivity,
            activity as ActivityBridge,
            DebugToolsCallbacks(this)
        )

        // forceSelectFromNotification dereferences this listener with !!, so it must be set before
        // any events are shown.
        adapter!!.listener = alertController


        return recyclerView
    }


    override fun onDestroyView() {
        // Detaches the adapter's listener and the adapter so the destroyed view is not kept alive;
        // alertController itself is released only in onDestroy.
        adapter?.listener = null
        recyclerView?.adapter = null
        recyclerView = null
        super.onDestroyView()
    }

    private inner class ScrollListener : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            if (noEvents) return
            val layoutManager = recyclerView.layoutManager as LinearLayoutManager
            val totalItems = layoutManager.itemCount
            val lastVisibleItem = layoutManager.findLastVisibleItemPosition()

            // With 20 rows and row 19 visible, 19 + 1 == 20, so the end is reached. An empty list
            // also triggers a request.
            val endHasBeenReached = lastVisibleItem + 1 == totalItems
            if (totalItems == 0 || endHasBeenReached) {
                // do pagination.. i.e. fetch new data
                eventBus.useFeature {
                    pageNumber++
                    it.repository.requestEmergency(pageNumber)
                }
            }
        }
    }


    // Drops the event id passed by the notification so it is selected only once.
    private fun removeForceSelectFromNotification() {
        // Fragment arguments cannot be replaced after the state is saved, so the id is left in
        // place in that case.
        if (fragmentManager?.isStateSaved == true) return
        arguments?.let { args ->
            AutoTagLogger.debug { "removeForceSelectFromNotification: containsKey: ${args.containsKey("extra_emergency_event_data_id")}" }
            if (args.containsKey("extra_emergency_event_data_id")) {
                args.remove("extra_emergency_event_data_id")
                // Writes the edited bundle back so the removal sticks.
                arguments = args
            }
        }
    }

    private fun forceSelectFromNotification() {
        AutoTagLogger.debug { "forceSelectFromNotification: containsKey: ${arguments?.containsKey("extra_emergency_event_data_id") == true}" }
        if (arguments?.containsKey("extra_emergency_event_data_id") == true) {
            AutoTagLogger.debug { "forceSelectFromNotification: dataId: ${arguments?.getLong("extra_emergency_event_data_id")}" }
            val dataId = arguments?.getLong("extra_emergency_event_data_id") ?: return
            val emergencyEventData = adapter?.events?.find { it.id == dataId }
            val position = emergencyEventData?.let { adapter?.events?.indexOf(it) }

            // indexOf gives -1 when the event is missing, and position is null when no event
            // matched; either case leaves the selection unchanged.
            if (position != null && position != -1) {
                adapter?.selectedPosition = position
                adapter?.listener!!.selectItem(emergencyEventData, "")
                adapter?.notifyItemChanged(position)
            }
        }
    }
    override fun showEmergencyEvents(emergencyEvents: Collection<EmergencyEventData>) {
        // An empty batch marks the end of paging for the scroll listener.
        noEvents = emergencyEvents.isEmpty()
        adapter!!.updateEmergencyEvents(emergencyEvents)
        // Runs after the adapter update so the id lookup sees the new events.
        forceSelectFromNotification()
    }

    override fun onError(error: ErrorEvent) {
    }

    override fun onResume() {
        AutoTagLogger.info { "onResume" }
        super.onResume()
        eventBus.useFeature {
            it.repository.subscribe(this@EmergencyListFragment)
            // Every resume requests page 1 again, whatever page was loaded before.
            it.repository.requestEmergency(1)
        }

        (activity as NavigationHost?)!!.navigationState!!.apply {
            loneWorkerService.notifyLwpWarning(this, com.norvivex.flex.novatek.R.string.warning_loneworker)
        }
        // setPttPressed(true) here is paired with setPttPressed(false) in onPause.
        loadingState.subscribeDisablePop(activity as EventListener)

        loadingState.useFeature {
            AutoTagLogger.debug(EmergencyJournalStartedLog(true))
            it.emergencyController.setPttPressed(true)
        }
        // Also tries the selection against events already in the adapter, since no new batch may
        // arrive.
        forceSelectFromNotification()

    }

    override fun onPause() {
        AutoTagLogger.info { "onPause" }
        eventBus.useFeature { it.repository.unsubscribe() }
        loadingState.useFeature {
            AutoTagLogger.debug(EmergencyJournalStartedLog(false))
            it.emergencyController.setPttPressed(false)
        }
        loneWorkerService.pause()
        super.onPause()
    }

    override fun onDestroy() {
        AutoTagLogger.info { "onDestroy" }
        alertController?.release()
        alertController = null
        super.onDestroy()
    }

    override fun setMuted(mute: Boolean) {
        context?.resources?.displayMetrics?.density?.let { scale ->
            val sideMarginBig = (56 * scale + 0.5f).toInt()
            val sideMarginNotMuted = (0 * scale + 0.5f).toInt()

            (view?.layoutParams as? FrameLayout.LayoutParams)?.apply {
                // Only the right margin changes with mute; the other three keep their current
                // values.
                setMargins(leftMargin, topMargin, if (mute) sideMarginBig else sideMarginNotMuted, bottomMargin)
            }
        }
    }

    companion object {
        /**
         * Used only to derive the first page number.
         */
        private const val NO_OFFSET : Int = 0
    }

}
