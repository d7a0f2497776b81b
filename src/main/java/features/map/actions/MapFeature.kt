/*
 * Registers the map as a navigation screen and builds the menu entries that open or center the map
 * for users, tours, chat messages and emergency events. onInit must run first: it creates the
 * MapPresenter that getHost, userMapAction and ContextAction read, and it builds the drawer entry
 * that getNavEntry returns. Most entries carry FragmentNavExtras that open MapFragment with
 * prepared arguments. Two carry an action instead: one centers the map that is already on screen,
 * the other opens the position info dialog.
 */
package features.map.actions

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import com.norvivex.connectiongateway.retrofit.emergency.dto.EmergencyEventData
import com.norvivex.connectiongateway.retrofit.sse.dto.Event
import com.norvivex.flex.novatek.R
import app.context.FeatureId
import app.context.FeatureMenuItem
import app.context.FeatureHelper
import app.context.FeatureViewFactory
import app.context.FragmentNavExtras
import app.context.NavEntryBuilder
import app.context.NavScreen
import app.di.AppComponentHolder
import app.emergency2.EmergencyGateway
import app.pelletia.WelsaFen
import app.map4.MapPresenter
import app.messaging2.MessageHandler
import app.di.MessageChannel
import app.model2.ChatMessage
import app.model2.UserEntry
import app.model2.isForbiddenToSendGps
import app.model2.isSlAllowed
import map.fragment.MapFragment
import java.util.regex.Pattern
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class MapFeature : NavScreen, KoinComponent {

  /**
   * Null until onInit builds it, so getNavEntry returns null before init.
   */
  private var menuItem: NavEntryBuilder.BuiltNavEntry? = null

  override val id: FeatureId get() = FeatureId.Map

  override fun getNavEntry(): FeatureMenuItem? = menuItem

  override fun getEvents(): Collection<Event> = listOf(
      Event.WAYPOINT_CREATE,
      Event.WAYPOINT_UPDATE,
      Event.WAYPOINT_DELETE,
      Event.ZONE_CREATE,
      Event.ZONE_UPDATE,
      Event.ZONE_DELETE,
    )

  /**
   * Reading this before onInit throws, so getHost and userMapAction depend on onInit having run.
   */
  lateinit var mapPresenter: MapPresenter

  /**
   * Each call wraps the presenter in a new MessageHandler.
   */
  override fun getHost(): MessageChannel = MessageHandler(mapPresenter)

  override fun canNavigate(context: Context): Boolean = true

  override fun onInit(context: Context) {
    val gateway: EmergencyGateway by inject()
    mapPresenter = MapPresenter(gateway)
    // The cast narrows the built entry to BuiltNavEntry so it fits menuItem's type.
    menuItem = NavEntryBuilder(context, MapFeature::class.java).apply {
      titleRes = R.string.feature_osm_title
      iconRes = R.drawable.ic_map_menu_inactive
      colorPressed = R.color.navigation_drawer_inactive
      colorDefault = R.color.navigation_drawer_active
      colorChecked = R.color.navigation_drawer_active
      order = FeatureHelper.getOrder(MapFeature::class.java)
      extras = FragmentNavExtras(MapFragment::class.java.name, Bundle(), false, true)
    }.build() as NavEntryBuilder.BuiltNavEntry
  }

  override fun onCleared() = Unit

  /**
   * Only a UserEntry item gets a view factory, the location marker; any other item, or null,
   * yields null.
   */
  override fun <T> createItems(item: T?) =
    if (item is UserEntry) listOf(UserLocationMarker() as FeatureViewFactory<T>) else null

  /**
   * Opens MapFragment with arguments for the tour with the given id; unlike the drawer entry, no
   * order is set.
   */
  fun welsaFenAction(tourId: Int) = NavEntryBuilder(AppComponentHolder.context, MapFeature::class.java).apply {
    titleRes = R.string.action_guard_tour_map
    iconRes = R.drawable.selector_action_map_center
    colorPressed = R.color.navigation_drawer_inactive
    colorDefault = R.color.navigation_drawer_active
    colorChecked = R.color.navigation_drawer_active
    extras = FragmentNavExtras(
      MapFragment::class.java.name,
      MapFragment.argsHelper.createWelsaFenArgs(tourId),
      false,
      true,
    )
  }.build()

  /**
   * Returns null when the user may not share a location or has none; otherwise the kind of entry
   * depends on whether the map view is attached.
   */
  fun userMapAction(user: UserEntry): FeatureMenuItem? {
    if (!mapPresenter.viewAttached) {
      // Map is not shown: open the map screen centered on the user
      if (user.isSlAllowed && !user.isForbiddenToSendGps && user.location != null) {
        // The floor is read only when the location's extras hold a floor key; otherwise null is
        // passed into the user arguments.
        val floor = user.location?.extras?.takeIf { it.containsKey("floor") }?.getInt("floor")
        return NavEntryBuilder(AppComponentHolder.context, MapFeature::class.java).apply {
          titleRes = R.string.action_user_map_title
          iconRes = R.drawable.selector_action_center_object
          extras = FragmentNavExtras(
            MapFragment::class.java.name,
            MapFragment.argsHelper.createUserArgs(user.userId, floor),
            false,
            true,
          )
        }.build()
      }
    } else if (user.isSlAllowed && !user.isForbiddenToSendGps && user.location != null) {
      // Map is already shown: center it on the user directly
      return NavEntryBuilder(AppComponentHolder.context, MapFeature::class.java).apply {
        titleRes = R.string.action_user_map_title
        iconRes = R.drawable.selector_action_center_object
        // This entry does not navigate; it acts on the presenter of the map already on screen.
        action = ContextAction(this@MapFeature, user)
      }.build()
    }
    return null
  }

  /**
   * Collects the map entries that fit the item's type; an item of any other type gives an empty
   * list.
   */
  override fun getNavEntries(item: Any) = mutableListOf<FeatureMenuItem>().apply {
    when (item) {
      is UserEntry -> {
        userMapAction(item)?.let(::add)
        // Beyond the conditions for centering, position info also needs the user to be online.
        if (item.online && item.location != null && item.isSlAllowed && !item.isForbiddenToSendGps) {
          add(NavEntryBuilder(AppComponentHolder.context, MapFeature::class.java).apply {
            titleRes = R.string.action_user_map_position_info_title
            iconRes = R.drawable.selector_action_map_position_info
            action = PositionInfoOpener(item)
          }.build())
        }
      }

      is WelsaFen -> add(welsaFenAction(item.id))

      is ChatMessage -> {
        // Only the first match is used; for example "Help: 52.52, 13.40" gives latitude 52.52 and
        // longitude 13.40.
        val matcher = COORDINATE_PATTERN.matcher(item.text)
        if (matcher.find()) {
          val args = MapFragment.argsHelper.createNavigationArgs(
            R.drawable.ic_pin_emergency_message,
            latitude = matcher.group(1)?.toDouble() ?: 0.0,
            longitude = matcher.group(2)?.toDouble() ?: 0.0,
          )
          add(NavEntryBuilder(AppComponentHolder.context, MapFeature::class.java).apply {
            titleRes = R.string.action_user_map_title
            iconRes = R.drawable.selector_action_map_center
            extras = FragmentNavExtras(MapFragment::class.java.name, args, false, true)
          }.build())
        }
      }

      is EmergencyEventData -> {
        // A position of exactly 0,0 counts as no position and adds nothing; a single zero
        // coordinate such as 0.0, 13.4 still passes.
        if (item.gps.lat != 0.0 || item.gps.lon != 0.0) {
          val args = MapFragment.argsHelper.createEmergencyArgs(item.gps, item.floor)
          add(NavEntryBuilder(AppComponentHolder.context, MapFeature::class.java).apply {
            titleRes = R.string.action_user_map_title
            iconRes = R.drawable.selector_action_map_center
            // Same order value as UserLocationMarker's getOrder.
            order = 990
            extras = FragmentNavExtras(MapFragment::class.java.name, args, false, true)
          }.build())
        }
      }
    }
  }

  /**
   * Small icon shown beside a user entry only when the entry has a location it may display.
   */
  private class UserLocationMarker : FeatureViewFactory<UserEntry> {

    override fun createView(context: Context): View = ImageView(context).apply {
      setImageResource(R.drawable.ic_center_me_mini)
    }

    /**
     * Example: a user who is allowed, forbidden to send GPS, inactive and has a location makes the
     * middle term false, so the view is GONE; the same user while active is VISIBLE.
     */
    override fun bindView(item: UserEntry, view: View) {
      // A user forbidden to send GPS is still shown while the user is active.
      view.visibility = if (item.isSlAllowed &&
        !(item.isForbiddenToSendGps && !item.active) &&
        item.location != null
      ) {
        View.VISIBLE
      } else {
        View.GONE
      }
    }

    override fun getOrder(): Int = 990
  }

  private companion object {

    /**
     * Needs a colon and a space before two decimal numbers split by a comma; whole numbers such as
     * "52, 13" do not match.
     */
    val COORDINATE_PATTERN: Pattern = Pattern.compile(": ? (-?\\d+\\.\\d+), ?(-?\\d+\\.\\d+)")

  }
}
