/*
 * Routes several unrelated callback interfaces to one target object whose type depends on the
 * entry point and, for accept and apply, on kind. accept treats kind 0 as a
 * TrafficDetailsActivity, 5 as an EvraFenViewModel and any other value as a ServiceStatusObserver.
 * apply treats 3 as a NewTaskManagerAdapter and otherwise forwards to a Function3.
 * onActivityResult, perform and onClose ignore kind and cast target to AvatarFragment,
 * ConnectionQualityMonitor and ChannelListFragment. A target of the wrong type for the path taken
 * throws ClassCastException at the cast.
 */
package app.covert.ui

import android.content.Context
import android.content.Intent
import android.util.Pair
import androidx.activity.result.ActivityResultCallback
import androidx.appcompat.widget.SearchView
import app.analytics.AutoTagLogger
import app.analytics.Logger2
import app.evrafen.EvraFenViewModel
import app.channels.ui.ChannelListFragment
import app.channels.ui.SearchCloseLogger
import app.connectionquality.ConnectionQualityFeature
import app.connectionquality.ConnectionQualityMonitor
import app.context.NavAction
import app.groups.GroupSelection
import app.profile.avatar.AvatarFragment
import app.remote.ServiceStatusObserver
import app.taskmanager2.NewTaskManagerAdapter
import app.ui.support.sendSecureBroadcast
import app.userlist.GroupSelectionLogger
import app.userlist.UserListFeature
import com.norvivex.connectiongateway.retrofit.taskmanager.dto.IssuePrioritiesResponse
import com.norvivex.connectiongateway.retrofit.taskmanager.dto.IssueStatusesResponse
import com.norvivex.connectiongateway.retrofit.taskmanager.dto.IssueTrackersResponse
import com.norvivex.flex.app.TrafficDetailsActivity
import config.MyNorvivexConfig
import io.reactivex.functions.Consumer
import kotlin.jvm.functions.Function3

class ActionDispatcher(val target: Any, val kind: Int) : Consumer<Any?>,
  io.reactivex.functions.Function3<Any?, Any?, Any?, Any>, SearchView.OnCloseListener, NavAction,
  ActivityResultCallback<Any?> {

  override fun accept(it: Any?) {
    when (kind) {
      0 -> {
        (target as TrafficDetailsActivity).apply {
          it as ConnectionQualityFeature
          // Unregisters the activity's trafficListener from the emitted feature.
          it.deactivate(trafficListener)
        }
      }
      5 -> (target as EvraFenViewModel).apply {
        it as UserListFeature
        // The !! throws if the subject holds no value yet.
        val state = stateSubject.value!!
        val selectedGroups = state.groups.filter { it.selected }.map { it.id }

        val selectedUserRoles = state.userRoles.filter { it.selected }.map { it.name }
        val selectedWorkgroups = state.workgroups.filter { it.selected }.map { it.id }

        // Users matched by role and by workgroup are merged in an insertion-ordered set, so each
        // appears once; role matches [3, 7] and workgroup members [7, 9] give [3, 7, 9].
        val ids = mutableSetOf<Int>().let {
          it.addAll(userRoleList.filter { it.role in selectedUserRoles }.map { it.userId })
          it.addAll(groupList.filter { it.id in selectedWorkgroups }.flatMap { it.userIds }
            .distinct())
          it
        }.toList()

        // -1 is not passed on as a group id but as a separate flag
        val groupSelection = GroupSelection(
          selectedGroups.filter { it != -1 }, ids,
          selectedGroups.contains(-1)
        )
        AutoTagLogger.debug(GroupSelectionLogger(groupSelection))
        // Publishes the finished selection to the feature's listeners subject.
        it.listeners.onNext(groupSelection)
      }
      else -> (target as ServiceStatusObserver).apply {
        // Expects a pair of Booleans: the emergency flag first, the man-down flag second.
        val pair = it as Pair<*, *>
        val emergency = pair.first as Boolean
        val manDown = pair.second as Boolean
        Logger2.debug("ServiceStatusObserver",
          "onEmergencyStateChanged() called with: emergency = [$emergency], manDown = [$manDown]")

        // The man-down broadcast is sent only when its flag is true, and before the alarm
        // broadcast.
        if (manDown) {
          val mandownIntent = Intent("com.norvivex.api.mandown")
          IntentLogger.logIntent(mandownIntent, "sendBroadcast ",
            "ServiceStatusObserver")
          context.sendSecureBroadcast(mandownIntent)
        }

        // The alarm broadcast goes out on every call and carries the emergency flag, so false is
        // sent as well.
        val intent = Intent("com.norvivex.api.alarm")
        intent.putExtra("alarm", emergency)
        IntentLogger.logIntent(intent, "sendBroadcast ",
          "ServiceStatusObserver")

        context.sendSecureBroadcast(intent)
      }
    }
  }

  override fun onActivityResult(result: Any?) {
    (target as AvatarFragment).apply {
      with(result as Boolean) {
        // On true a bitmap is loaded from pendingUri; on false the bitmap and pendingUri are both
        // cleared and the method returns early.
        val bitmap = when (this) {
          true -> pendingUri?.let(::loadBitmap)
          else -> {
            this@apply.avatarBitmap = null
            pendingUri = null
            return
          }
        }
        // A null pendingUri or a null load result leaves the avatar unchanged.
        if (bitmap != null) {
          setAvatar(bitmap)
        }
      }
    }
  }

  override fun apply(a: Any?, b: Any?, c: Any?): Any {
    return when (kind) {
      // Replaces the adapter's shared status, priority and tracker lists with the three responses'
      // contents and returns Unit.
      3 -> {
        (target as NewTaskManagerAdapter)
        val statusResp = a as IssueStatusesResponse
        val prioritiesResp = b as IssuePrioritiesResponse
        val trackersResp = c as IssueTrackersResponse
        val statuses = statusResp.statuses
        // clear followed by addAll keeps the same list instances, so anything holding them sees
        // the new contents.
        NewTaskManagerAdapter.statuses.clear()
        NewTaskManagerAdapter.statuses.addAll(statuses)
        val priorities = prioritiesResp.priorities
        NewTaskManagerAdapter.priorities.clear()
        NewTaskManagerAdapter.priorities.addAll(priorities)
        val trackers = trackersResp.trackers
        NewTaskManagerAdapter.trackers.clear()
        NewTaskManagerAdapter.trackers.addAll(trackers)
        Unit
      }
      else -> (target as Function3<Any?, Any?, Any?, MyNorvivexConfig>).invoke(a, b, c)
    }
  }

  override fun perform(context: Context?) {
    (target as ConnectionQualityMonitor).apply {
      // Marks a toast as pending and resets the retry count, then reports the current quality and
      // last latency again with true as the third argument.
      toastPending = true
      retryCount = 0
      updateQuality(quality, lastLatency, true)
    }
  }

  override fun onClose(): Boolean {
    (target as ChannelListFragment).apply {
      AutoTagLogger.verbose(SearchCloseLogger)
      viewModel.setSearchActive(false)
      toggleSearchDecorationVisibility()
    }
    // Returning false leaves the SearchView's default close handling in place, which clears the
    // query and collapses the view.
    return false
  }
}
