/*
 * Registers a status-message feature. On init it builds a navigation entry with a title, icon and
 * colors, marked visible yet hidden from menus, and stores it in config. It offers no menu item,
 * items, nav entries, events or host, and canNavigate returns true. The selected-user banner is
 * looked up from Koin on each call.
 */
package app.statusmessage

import android.content.Context
import app.analytics.AutoTagLogger
import app.context.FeatureId
import app.context.FeatureMenuItem
import app.context.FeatureViewFactory
import app.context.NavEntryBuilder
import app.di.MessageChannel
import app.shortcut.StatusMessageShortcut2
import com.norvivex.connectiongateway.retrofit.sse.dto.Event
import com.norvivex.flex.novatek.R
import features.mytassta.UserSelectionSource
import ui.banner.BaseBanner
import org.koin.core.component.KoinComponent

class StatusMessageFeature() : UserSelectionSource, KoinComponent {
	override fun getNavEntry(): FeatureMenuItem? = null

	override fun canNavigate(context: Context) = true

	override fun <T> createItems(screen: T): List<FeatureViewFactory<T>>? = null

	/**
	 * If no StatusMessageShortcut2 is registered in Koin, this lookup throws.
	 */
	override fun getSelectedUser(): BaseBanner
		= getKoin().get<StatusMessageShortcut2>()

	/**
	 * Null until onInit runs, and replaced on each later onInit.
	 */
	var config: NavEntryBuilder.BuiltNavEntry? = null

	override fun onInit(context: Context) {
		AutoTagLogger.debug { "enable" }
		val builder = NavEntryBuilder(context, StatusMessageFeature::class.java)
		builder.titleRes = R.string.feature_status_message_title
		// apply returns the builder itself, so entry is the same object as builder, title
		// included.
		val entry = builder.apply {
			iconRes = R.drawable.ic_about_inactive
			colorPressed = R.color.green_2
			colorDefault = R.color.green_2
			colorChecked = R.color.green_1
			visible = true
			hiddenFromMenus = true
		}
		// The cast throws ClassCastException if build returns another kind of entry.
		config = entry.build() as NavEntryBuilder.BuiltNavEntry
	}

	override fun getNavEntries(data: Any?): List<FeatureMenuItem>? {
		return null
	}

	override fun getEvents(): Collection<Event>? {
		return null
	}

	/**
	 * Only logs; config keeps its last built entry.
	 */
	override fun onCleared() {
		AutoTagLogger.debug { "disable" }
	}

	override val id = FeatureId.StatusMessage
	override fun getHost(): MessageChannel? = null
}
