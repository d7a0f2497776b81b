/*
 * Shows upload and download byte totals for each RequestSource as a list, and fills the options
 * menu with entries gathered from the registered features. onStart reads both counts per source
 * from the TrafficRecorder and formats them into strings. It hands those strings to an
 * ArrayAdapter on the ListView found in onCreateView, then registers usageListener with the
 * connection-quality feature, which onStop unregisters. Each latency update invalidates the
 * options menu, so onPrepareOptionsMenu rebuilds it and refills menuActions. onOptionsItemSelected
 * uses menuActions to pass the chosen entry to the hosting activity.
 */
package com.norvivex.flex.features.trafic_usage

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ListView
import app.connectionquality.ConnectionQualityFeature
import app.connectionquality.QualityListener
import app.context.ActivityBridge
import app.context.FeatureHelper2 as FeatureHandle
import app.context.FeatureMenuItem
import app.di.AppComponentHolder
import app.features.FeatureManager
import app.ui.support.ListViewUtils
import app.util.RequestSource
import app.util.TrafficRecorder
import com.norvivex.flex.app.main.view.BaseFragment
import com.norvivex.flex.novatek.R
import java.util.ArrayList
import java.util.Collections

class TrafficUsageFragment:BaseFragment() {
  /**
   * Set in onCreateView and dereferenced with !! in onStart, which the fragment lifecycle runs
   * after onCreateView.
   */
  var listView:ListView? = null
  /**
   * Resolved when the fragment is constructed, not when the list is built, so every onStart reads
   * counts from the same recorder instance.
   */
  val usageStats : TrafficRecorder = AppComponentHolder.repository
  /**
   * Maps a menu item id to the entry it was built from; onPrepareOptionsMenu uses each entry's
   * title as that id, and onOptionsItemSelected reads the map back.
   */
  val menuActions = HashMap<Int, FeatureMenuItem>()

  /**
   * Resolved on first use, which is the first onPrepareOptionsMenu call, not at construction.
   */
  val featureManager by lazy { AppComponentHolder.getModule(FeatureManager::class.java) }
  val featureRegistry = FeatureHandle(ConnectionQualityFeature::class.java)

  /**
   * Reacts to a latency update only by invalidating the menu; the new average value itself is not
   * used here.
   */
  inner class UsageListener : QualityListener {
    override fun onLatencyUpdate(avgLatencyMs: Long) {
      // Invalidating makes the framework call onPrepareOptionsMenu again, so the menu is rebuilt
      // from fresh nav entries after each update. With no attached activity the update is dropped.
      activity?.invalidateOptionsMenu()
    }
  }

  /**
   * One shared instance, so the listener that onStart activates is the same object that onStop
   * deactivates and that getNavEntries receives.
   */
  val usageListener = UsageListener()

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // Without this flag the framework would not call onPrepareOptionsMenu or onOptionsItemSelected
    // for this fragment.
    setHasOptionsMenu(true);
  }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, inState: Bundle?): View {
    return inflater.inflate(R.layout.fragmet_network_usage, container, false).also { root ->
      listView = root.findViewById(R.id.list)
    }
  }
 override fun onOptionsItemSelected(item: MenuItem): Boolean {
    // Only ids recorded during the last menu build are handled; any other id returns false so
    // other handlers can process the selection.
    return if(menuActions.containsKey(item.itemId)) {
      (activity as? ActivityBridge)?.setRecorder(menuActions[item.itemId])
      // The selection counts as consumed even when the activity is not an ActivityBridge and the
      // call is skipped.
      true
    }else{
      false
    }
  }

  /**
   * Deactivation pairs with the activation in onStart, so latency updates reach this fragment while
   * it is shown.
   */
  override fun onStop() {
    super.onStop()
    featureRegistry.useFeature {
      it.deactivate(usageListener)
    }
  }

  override fun onPrepareOptionsMenu(menu: Menu) {
    // Clearing the map first keeps ids from an earlier build from routing a selection to an entry
    // that is no longer shown.
    menuActions.clear()
    menu.clear()

    menu.removeGroup(R.id.menu_group_user_action)
    val sorted = ArrayList<FeatureMenuItem>(64)
    for (feature in featureManager.getFeatures()) {
      // Features whose getNavEntries returns null are skipped by the continue; an empty list adds
      // nothing.
      val entries = feature.getNavEntries(usageListener)
      sorted.addAll(entries ?: continue)
    }
    // Collections.sort is stable, so entries that compare equal keep the order in which the
    // features were iterated.
    Collections.sort(sorted, FeatureMenuItem.ORDER_COMPARATOR)
    for (item in sorted) {
      // The title value serves as both the item id and the title resource. If two entries share a
      // title, both appear, but the map keeps only the later one, so either item selects that
      // entry.
      val action = menu.add(R.id.menu_group_user_action, item.title, 0, item.title)
      action.setIcon(item.icon)
      // The action bar shows an item only if there is room; otherwise it goes to the overflow
      // menu.
      action.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM)
      this.menuActions[item.title] = item
    }
  }

  /**
   * The listener is registered with the connection-quality feature here and unregistered in
   * onStop; the activate/deactivate pair must stay in matching callbacks to avoid a leaked or doubly
   * registered listener.
   */
  override fun onStart() {
    super.onStart()
    // The capacity is only an initial size. The list receives 54 strings, a sent line and then a
    // received line for each of 27 sources.
    val list = ArrayList<String>(100)
    // Each line formats one counter through formatBytes and inserts the result into its string
    // resource; getUpBytes feeds the sent lines and getDownBytes the received ones.
    list.add(getString(R.string.total_tlion_sent, usageStats.formatBytes(usageStats.getUpBytes(RequestSource.SOURCE_FLEX))))
    list.add(getString(R.string.total_tlion_received, usageStats.formatBytes(usageStats.getDownBytes(RequestSource.SOURCE_FLEX))))
    list.add(getString(R.string.total_services_sent, usageStats.formatBytes(usageStats.getUpBytes(RequestSource.SOURCE_SERVICE))))
    list.add(getString(R.string.total_services_received, usageStats.formatBytes(usageStats.getDownBytes(RequestSource.SOURCE_SERVICE))))
    list.add(getString(R.string.total_auth_sent, usageStats.formatBytes(usageStats.getUpBytes(RequestSource.SOURCE_SERVICE_AUTH))))
    list.add(getString(R.string.total_auth_received, usageStats.formatBytes(usageStats.getDownBytes(RequestSource.SOURCE_SERVICE_AUTH))))
    list.add(getString(R.string.total_conn_sent, usageStats.formatBytes(usageStats.getUpBytes(RequestSource.SOURCE_SERVICE_CONNECTION))))
    list.add(getString(R.string.total_conn_received, usageStats.formatBytes(usageStats.getDownBytes(RequestSource.SOURCE_SERVICE_CONNECTION))))
    list.add(getString(R.string.total_connping_sent, usageStats.formatBytes(usageStats.getUpBytes(RequestSource.SOURCE_SERVICE_CONNECTION_PING))))
    list.add(getString(R.string.total_connping_received, usageStats.formatBytes(usageStats.getDownBytes(RequestSource.SOURCE_SERVICE_CONNECTION_PING))))
    list.add(getString(R.string.total_emc_sent, usageStats.formatBytes(usageStats.getUpBytes(RequestSource.SOURCE_SERVICE_EMC))))
    list.add(getString(R.string.total_emc_received, usageStats.formatBytes(usageStats.getDownBytes(RequestSource.SOURCE_SERVICE_EMC))))
    list.add(getString(R.string.total_emrg_sent, usageStats.formatBytes(usageStats.getUpBytes(RequestSource.SOURCE_SERVICE_EMERGENCY))))
    list.add(getString(R.string.total_emrg_received, usageStats.formatBytes(usageStats.getDownBytes(RequestSource.SOURCE_SERVICE_EMERGENCY))))
    list.add(getString(R.string.total_guard_sent, usageStats.formatBytes(usageStats.getUpBytes(RequestSource.SOURCE_SERVICE_GUARD))))
    list.add(getString(R.string.total_guard_received, usageStats.formatBytes(usageStats.getDownBytes(RequestSource.SOURCE_SERVICE_GUARD))))
    list.add(getString(R.string.total_indoor_sent, usageStats.formatBytes(usageStats.getUpBytes(RequestSource.SOURCE_SERVICE_INDOOR))))
    list.add(getString(R.string.total_indoor_received, usageStats.formatBytes(usageStats.getDownBytes(RequestSource.SOURCE_SERVICE_INDOOR))))
    list.add(getString(R.string.total_lwp_sent, usageStats.formatBytes(usageStats.getUpBytes(RequestSource.SOURCE_SERVICE_LWP))))
    list.add(getString(R.string.total_lwp_received, usageStats.formatBytes(usageStats.getDownBytes(RequestSource.SOURCE_SERVICE_LWP))))
    list.add(getString(R.string.total_map_sent, usageStats.formatBytes(usageStats.getUpBytes(RequestSource.SOURCE_SERVICE_MAP))))
    list.add(getString(R.string.total_map_received, usageStats.formatBytes(usageStats.getDownBytes(RequestSource.SOURCE_SERVICE_MAP))))
    list.add(getString(R.string.total_sse_sent, usageStats.formatBytes(usageStats.getUpBytes(RequestSource.SOURCE_SERVICE_SSE))))
    list.add(getString(R.string.total_sse_received, usageStats.formatBytes(usageStats.getDownBytes(RequestSource.SOURCE_SERVICE_SSE))))
    list.add(getString(R.string.total_ssepong_sent, usageStats.formatBytes(usageStats.getUpBytes(RequestSource.SOURCE_SERVICE_SSE_PONG))))
    list.add(getString(R.string.total_ssepong_received, usageStats.formatBytes(usageStats.getDownBytes(RequestSource.SOURCE_SERVICE_SSE_PONG))))
    list.add(getString(R.string.total_ssefilt_sent, usageStats.formatBytes(usageStats.getUpBytes(RequestSource.SOURCE_SERVICE_SSE_FILTERS))))
    list.add(getString(R.string.total_ssefilt_received, usageStats.formatBytes(usageStats.getDownBytes(RequestSource.SOURCE_SERVICE_SSE_FILTERS))))
    list.add(getString(R.string.total_wp_sent, usageStats.formatBytes(usageStats.getUpBytes(RequestSource.SOURCE_SERVICE_WP))))
    list.add(getString(R.string.total_wp_received, usageStats.formatBytes(usageStats.getDownBytes(RequestSource.SOURCE_SERVICE_WP))))
    list.add(getString(R.string.total_ya_sent, usageStats.formatBytes(usageStats.getUpBytes(RequestSource.SOURCE_SERVICE_YA))))
    list.add(getString(R.string.total_ya_received, usageStats.formatBytes(usageStats.getDownBytes(RequestSource.SOURCE_SERVICE_YA))))
    list.add(getString(R.string.total_recorder_sent, usageStats.formatBytes(usageStats.getUpBytes(RequestSource.SOURCE_SERVICE_RECORDER))))
    list.add(getString(R.string.total_recorder_received, usageStats.formatBytes(usageStats.getDownBytes(RequestSource.SOURCE_SERVICE_RECORDER))))
    list.add(getString(R.string.total_uaj_sent, usageStats.formatBytes(usageStats.getUpBytes(RequestSource.SOURCE_SERVICE_UAJ))))
    list.add(getString(R.string.total_uaj_received, usageStats.formatBytes(usageStats.getDownBytes(RequestSource.SOURCE_SERVICE_UAJ))))
    list.add(getString(R.string.total_updates_sent, usageStats.formatBytes(usageStats.getUpBytes(RequestSource.SOURCE_SERVICE_UPDATES))))
    list.add(getString(R.string.total_updates_received, usageStats.formatBytes(usageStats.getDownBytes(RequestSource.SOURCE_SERVICE_UPDATES))))
    list.add(getString(R.string.total_callreq_sent, usageStats.formatBytes(usageStats.getUpBytes(RequestSource.SOURCE_SERVICE_CALL_REQ))))
    list.add(getString(R.string.total_callreq_received, usageStats.formatBytes(usageStats.getDownBytes(RequestSource.SOURCE_SERVICE_CALL_REQ))))
    list.add(getString(R.string.total_email_sent, usageStats.formatBytes(usageStats.getUpBytes(RequestSource.SOURCE_SERVICE_EMAIL))))
    list.add(getString(R.string.total_email_received, usageStats.formatBytes(usageStats.getDownBytes(RequestSource.SOURCE_SERVICE_EMAIL))))
    list.add(getString(R.string.total_user_profiles_sent, usageStats.formatBytes(usageStats.getUpBytes(RequestSource.SOURCE_SERVICE_USER_PROFILE))))
    list.add(getString(R.string.total_user_profiles_received, usageStats.formatBytes(usageStats.getDownBytes(RequestSource.SOURCE_SERVICE_USER_PROFILE))))
    list.add(getString(R.string.total_beacon_placement_sent, usageStats.formatBytes(usageStats.getUpBytes(RequestSource.SOURCE_SERVICE_BEACON_PLACEMENT))))
    list.add(getString(R.string.total_beacon_placement_received, usageStats.formatBytes(usageStats.getDownBytes(RequestSource.SOURCE_SERVICE_BEACON_PLACEMENT))))
    list.add(getString(R.string.total_status_message_sent, usageStats.formatBytes(usageStats.getUpBytes(RequestSource.SOURCE_SERVICE_STATUS_MESSAGE))))
    list.add(getString(R.string.total_status_message_received, usageStats.formatBytes(usageStats.getDownBytes(RequestSource.SOURCE_SERVICE_STATUS_MESSAGE))))
    list.add(getString(R.string.total_workgroup_sent, usageStats.formatBytes(usageStats.getUpBytes(RequestSource.SOURCE_SERVICE_WORKGROUP))))
    list.add(getString(R.string.total_workgroup_received, usageStats.formatBytes(usageStats.getDownBytes(RequestSource.SOURCE_SERVICE_WORKGROUP))))
    list.add(getString(R.string.total_channel_zones_sent, usageStats.formatBytes(usageStats.getUpBytes(RequestSource.SOURCE_SERVICE_CHANNEL_ZONES))))
    list.add(getString(R.string.total_channel_zones_received, usageStats.formatBytes(usageStats.getDownBytes(RequestSource.SOURCE_SERVICE_CHANNEL_ZONES))))
    list.add(getString(R.string.total_device_details_sent, usageStats.formatBytes(usageStats.getUpBytes(RequestSource.SOURCE_SERVICE_DEVICE_DETAILS))))
    list.add(getString(R.string.total_device_details_received, usageStats.formatBytes(usageStats.getDownBytes(RequestSource.SOURCE_SERVICE_DEVICE_DETAILS))))
    // Uses the platform single-text row layout, so each string becomes one row shown in the text1
    // view.
    val adapter = ArrayAdapter<String>(requireContext(), android.R.layout.simple_list_item_1, android.R.id.text1, list)
    // A new adapter is built on every onStart, so returning to the fragment shows the counts as
    // they stand at that moment.
    listView!!.adapter = adapter
    ListViewUtils.setSelectorFromTheme(listView!!)
    // Registration happens after the list is filled, so a latency update can only rebuild the menu
    // once the list has been populated.
    featureRegistry.useFeature { it.activate(usageListener) }
  }
}
