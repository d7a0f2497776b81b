/*
 * Registers the network camera screen as a navigation feature. onInit reads the current user's
 * camera URL and uses its content to choose either a web-view fragment or a player fragment. It
 * then builds the drawer entry that getNavEntry returns afterwards. The host, item, event and
 * multi-entry lookups all return null.
 */
package app.stream

import android.content.Context
import android.os.Bundle
import app.analytics.AutoTagLogger
import app.context.FeatureHelper
import app.context.FeatureId
import app.context.FeatureMenuItem
import app.context.FeatureViewFactory
import app.context.FragmentNavExtras
import app.context.NavEntryBuilder
import app.context.NavScreen
import app.di.MessageChannel
import app.model2.networkCameraUrl
import app.provider.UserManager
import com.norvivex.connectiongateway.retrofit.sse.dto.Event
import com.norvivex.flex.novatek.R
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

class NetworkCameraFeature : NavScreen, NetworkCameraApi, KoinComponent {

	override val id: FeatureId = FeatureId.NetworkCamera

	private var navItem: NavEntryBuilder.BuiltNavEntry? = null

	/**
	 * Resolved from Koin on first use, which is the first onInit call.
	 */
	private val configLazy by lazy {get<UserManager>() }

	override fun getHost(): MessageChannel? = null
	override fun <T> createItems(host: T?): List<FeatureViewFactory<T>>? = null
	override fun getEvents(): Collection<Event>? = null

	override fun onInit(ctx: Context) {

		// an http(s) address is shown in a web view, anything else goes to the stream player
		val networkCameraMode = configLazy.currentUser.networkCameraUrl.contains("http")

		val fragClsName = if(networkCameraMode) WebCameraFragment::class.java.name else PlayerFragment::class.java.name

		AutoTagLogger.debug { "enable isWebMode=$networkCameraMode networkCameraUrl=${configLazy.currentUser.networkCameraUrl}" }

		navItem =(NavEntryBuilder(ctx, NetworkCameraFeature::class.java)).apply{
			titleRes = R.string.feature_network_camera_title
			iconRes = R.drawable.ic_video_call_user
			colorPressed = R.color.navigation_drawer_inactive
			colorDefault = R.color.navigation_drawer_active
			colorChecked = R.color.navigation_drawer_active
			// The drawer position comes from FeatureHelper rather than being fixed here.
			order = FeatureHelper.getOrderOf(this@NetworkCameraFeature)
			// The chosen fragment class name is carried in the extras with an empty argument
			// bundle.
			extras = FragmentNavExtras(fragClsName, Bundle(), false, true)
		}.build() as NavEntryBuilder.BuiltNavEntry
	}

	/**
	 * Stays null until onInit has built the entry.
	 */
	override fun getNavEntry(): FeatureMenuItem? = navItem
	override fun getNavEntries(arg: Any?): List<FeatureMenuItem>? = null
	/**
	 * Navigation is always allowed, whatever the context.
	 */
	override fun canNavigate(context : Context) = true

	/**
	 * Only logs; navItem is kept, so getNavEntry still returns the last built entry.
	 */
	override fun onCleared() {

		AutoTagLogger.debug { "disable" }
	}
}
