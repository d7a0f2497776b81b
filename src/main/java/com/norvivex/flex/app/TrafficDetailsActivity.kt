/*
 * Shows network traffic for two request sources, flex and service, as up and down byte texts and
 * two proportional bars, plus the app's total uid traffic from TrafficStats. onCreate binds the
 * views and fills them once. onResume subscribes to repository updates on the main thread and
 * dispatches a resume event to the connection-quality feature, and onPause dispatches the pause
 * event and drops that subscription. The options menu is rebuilt on every prepare from the
 * features' nav entries, and onOptionsItemSelected looks items up in the same map. Latency updates
 * invalidate the menu so it gets rebuilt.
 */
package com.norvivex.flex.app

import android.annotation.SuppressLint
import android.content.Context
import android.net.TrafficStats
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import app.covert.ui.ActionDispatcher
import callbacks.CallbackAdapter
import com.norvivex.flex.app.main.view.BaseFlexActivity
import com.norvivex.flex.novatek.R
import app.connectionquality.ConnectionQualityFeature
import app.connectionquality.QualityListener
import app.feature.resetpassword.AppContext
import app.features.FeatureManager
import app.pelletia.CallbackAdapter as ResumeHandler
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import app.context.FeatureMenuItem
import app.context.FeatureHelper2 as FeatureReference
import app.util.RequestSource
import app.util.TrafficRecorder
import java.util.Collections

class TrafficDetailsActivity : BaseFlexActivity() {

	/**
	 * Set in onCreate, and onPrepareOptionsMenu asserts it is non-null, so the menu depends on
	 * onCreate having run.
	 */
	private var trafficRepository: FeatureManager? = null

	private var updatesSubscription: Disposable? = null

	/**
	 * Sizes are in dp, so each bar spans from minBarHeight up to maxBarHeight times heightFactor
	 * plus minBarHeight.
	 */
	private val maxBarHeight = 200
	private val minBarHeight = 4

	private val trafficCounter: TrafficRecorder = AppContext.repository
	
	/**
	 * Maps each menu item id, which is the entry's title, to its entry, and is cleared and
	 * refilled on each menu preparation.
	 */
	private val menuActions = HashMap<Int, FeatureMenuItem>()
	private val trafficEvents = FeatureReference(ConnectionQualityFeature::class.java)

	/**
	 * Passed to every feature's getNavEntries, so any latency update forces the menu to be
	 * prepared again.
	 */
	val trafficListener: QualityListener = object : QualityListener {
		override fun onLatencyUpdate(latency: Long) {
			invalidateOptionsMenu()
		}
	}
	
	private var greenBarImage: ImageView ?= null
	private var redBarImage: ImageView ?= null
	private var flexUpText: TextView ?= null
	private var flexDownText: TextView ?= null
	private var loneUpText: TextView ?= null
	private var loneDownText: TextView ?= null
	private var totalDataText: TextView ?= null

	override fun onOptionsItemSelected(item: MenuItem): Boolean {
		// Ids that are not in the map fall through to the superclass handling.
		if (menuActions.containsKey(item.itemId)) {
			menuActions[item.itemId]?.let {
				it.attachContext(this)
				return true
			}
		}

		return super.onOptionsItemSelected(item)
	}
	
	override fun onPause() {
		super.onPause()
		// Pause dispatches with 0, and onResume pairs it with a dispatch of 1.
		trafficEvents.dispatch(ActionDispatcher(this, 0))
		updatesSubscription?.dispose()
		updatesSubscription = null
	}

	override fun onPrepareOptionsMenu(menu: Menu): Boolean {
		menu.clear()

		menu.removeGroup(R.id.menu_group_user_action)
		menuActions.clear()

		// 64 is only an initial capacity, and the list grows past it if needed.
		val menuItems = ArrayList<FeatureMenuItem>(64)

		trafficRepository!!.features.forEach {
			val entries: List<FeatureMenuItem>? = it.getNavEntries(trafficListener)
			// Features that return null entries add nothing.
			entries?.let { menuItems.addAll(entries) }
		}

		Collections.sort(menuItems, FeatureMenuItem.ORDER_COMPARATOR)

		menuItems.forEach {
			// The title serves as both the item id and the label, so two entries with the same
			// title share one map slot and the later one in sorted order wins.
			val menuItem = menu.add(R.id.menu_group_user_action, it.title, Menu.NONE, it.title)
			menuItem.setIcon(it.icon)
			menuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM)
			menuActions[it.title] = it
		}

		return super.onPrepareOptionsMenu(menu)
	}

	override fun onResume() {
		super.onResume()
		// Disposing first keeps repeated resumes from stacking subscriptions.
		updatesSubscription?.dispose()
		updatesSubscription = AppContext.repository.updates
			.observeOn(AndroidSchedulers.mainThread())
			.doOnNext(CallbackAdapter(this)).subscribe()
		trafficEvents.dispatch(ResumeHandler(this, 1))
	}

	public override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)

		setContentView(R.layout.activity_traffic_details)

		// Throws if the registry is null.
		trafficRepository = AppContext.registry!!.resolve(FeatureManager::class.java)

		val toolbar: Toolbar = findViewById<View?>(R.id.id_toolbar) as Toolbar
		setSupportActionBar(toolbar)

		supportActionBar!!.setDisplayShowTitleEnabled(false)
		supportActionBar!!.show()

		// A missing view gives null here, but later uses assert non-null and would throw.
		greenBarImage = findViewById<View>(R.id.greenbar_iv) as ImageView?
		redBarImage = findViewById<View>(R.id.redbar_iv) as ImageView?
		flexUpText = findViewById<View>(R.id.flex_up_tv) as TextView?
		flexDownText = findViewById<View>(R.id.flex_down_tv) as TextView?
		loneUpText = findViewById<View>(R.id.lone_up_tv) as TextView?
		loneDownText = findViewById<View>(R.id.lone_down_tv) as TextView?
		totalDataText = findViewById<View>(R.id.totData_tv) as TextView?

		updateTrafficViews()
	}

	private fun updateBarHeights(flP2pByte: Long, loneP2pByte: Long) {
		val displayMetrics = application.resources.displayMetrics
		val widthPixels = displayMetrics.widthPixels
		val heightPixels = displayMetrics.heightPixels
		var heightFactor = 1f

		// Only landscape changes the factor, and the screen ratio uses integer division, so 1920
		// by 1080 gives 1920/1080 = 1 and a factor of 0.4, while portrait keeps 1.
		if (widthPixels > heightPixels) {
			heightFactor = .4f * (widthPixels / heightPixels)
		}

		var lonH = minBarHeight
		var flH = lonH
		val sum = flP2pByte + loneP2pByte
		
		// A zero total leaves both bars at minBarHeight and avoids dividing by zero.
		if (sum > 0) {
			// For example, in portrait with flex 300 and lone 100, lone is 200 × 0.25 + 4 = 54 dp
			// and flex is 200 × 0.75 + 4 = 154 dp.
			lonH = (maxBarHeight.toFloat() * (loneP2pByte.toFloat() / sum.toFloat()) * heightFactor + minBarHeight.toFloat()).toInt()
			flH = (maxBarHeight.toFloat() * (flP2pByte.toFloat() / sum.toFloat()) * heightFactor + minBarHeight.toFloat()).toInt()
		}

		val green = greenBarImage!!.layoutParams
		green.height = dpToPx(flH.toFloat(), applicationContext).toInt()
		greenBarImage!!.layoutParams
		
		val red = redBarImage!!.layoutParams
		red.height = dpToPx(lonH.toFloat(), applicationContext).toInt()
		redBarImage!!.layoutParams
	}
	
	@SuppressLint("SetTextI18n")
	@Synchronized
	fun updateTrafficViews() {
		val flexUp = trafficCounter.getUpBytes(RequestSource.SOURCE_FLEX)
		// flapUp holds the flex source's downloaded bytes.
		val flapUp = trafficCounter.getDownBytes(RequestSource.SOURCE_FLEX)
		
		val loneUp = trafficCounter.getUpBytes(RequestSource.SOURCE_SERVICE)
		val loneDown = trafficCounter.getDownBytes(RequestSource.SOURCE_SERVICE)
		
		flexUpText!!.text = trafficCounter.formatBytes(flexUp)
		flexDownText!!.text = trafficCounter.formatBytes(flapUp)
		loneUpText!!.text = trafficCounter.formatBytes(loneUp)
		loneDownText!!.text = trafficCounter.formatBytes(loneDown)

		// Each bar uses its source's combined up and down bytes.
		updateBarHeights(flexUp + flapUp, loneUp + loneDown)

		// If the lookup fails, uid stays 0 and TrafficStats is queried for uid 0.
		var uid = 0

		try {
			uid = applicationContext.packageManager
				.getApplicationInfo(applicationContext.packageName, 0).uid
		} catch (e: Exception) {
			e.printStackTrace()
		}

		// TrafficStats returns -1 per call when unsupported, so the sum can be non-positive, and
		// the text is then hidden.
		val totData = TrafficStats.getUidRxBytes(uid) + TrafficStats.getUidTxBytes(uid)

		if (totData > 0) {
			totalDataText!!.visibility = View.VISIBLE
			totalDataText!!.text = getString(R.string.traffic_consumed) + " " + trafficCounter.formatBytes(totData)
		} else {
			totalDataText!!.visibility = View.GONE
		}
	}

	private fun dpToPx(dp: Float, context: Context):Float {
		val resources = context.resources
		val metrics = resources.displayMetrics

		// densityDpi over 160 is the dp scale, so 480 dpi gives 3 and 54 dp becomes 162 px.
		return dp * (metrics.densityDpi.toFloat() / 160f)
	}

}
