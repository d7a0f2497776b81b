/*
 * Keeps one Google Maps marker per map user, keyed by user name, and turns map and marker taps
 * into user-id callbacks. The map arrives asynchronously: the constructor requests it, and
 * MapReadyListener stores it in map and registers this controller for clicks. Until then taps are
 * ignored and no markers are added. showUser builds a UserMarkerItem, taking the icon from the
 * factory cache and the position or a sentinel for an unknown one, then either animates the
 * existing marker or replaces it. hideUser hands off to RemoveMarkerAction and setSelected hands
 * off to the userUpdates buffer. A tap becomes a padded hit box, and the Int tags of the markers
 * inside it decide whether onDone, onId or onIds is called.
 */
package app.map2

import android.annotation.SuppressLint
import android.graphics.Point
import android.location.Location
import app.analytics.AutoTagLogger
import app.analytics.SilentCrashHandler
import app.location.LocationServiceImpl
import app.map2.MarkerIconFactory.SelectorKey
import app.util.MainThread
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.GoogleMap.OnMapClickListener
import com.google.android.gms.maps.GoogleMap.OnMarkerClickListener
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.norvivex.flex.novatek.R
import map.MapListener
import map.MapUser
import map.MarkerSelection
import map.MarkerIcon.Visibility
import map.animation.PointAnimator
import map.animation.UserUpdateBuffer

/**
 * Acts as the MapListener for the user list, and as the map's click and marker-click handler once
 * MapReadyListener registers it.
 */
@SuppressLint("PotentialBehaviorOverride")
class MapMarkerController(view: MapView) :
    MapListener,
    OnMapClickListener,
    OnMarkerClickListener {

    /**
     * Maps a user name to its live marker, so a name has at most one marker. showUser writes it,
     * and onMapClick and onMarkerClick read it.
     */
    val markers: HashMap<String, Marker> = HashMap()

    /**
     * Icons depend only on name and selection, so one factory and its cache serve every user.
     */
    private val iconFactory: MarkerIconFactory = MarkerIconFactory(view.context.applicationContext)

    /**
     * 50 dp converted to pixels and rounded to nearest by the +0.5f. At density 2.0 this is 50 *
     * 2.0 + 0.5 = 100.5, truncated to 100 px; at 1.5 it is 75 px.
     */
    private val hitPaddingPx: Int =
        (HIT_PADDING_DP * view.resources.displayMetrics.density + 0.5f).toInt()

    /**
     * Receives tap results and is set by setCallback; taps are ignored while it is null.
     */
    private var listener: MapListener.UserListCallback? = null

    /**
     * Collects setSelected updates; MapReadyListener subscribes to its buffered stream once the
     * map exists.
     */
    val userUpdates: UserUpdateBuffer = UserUpdateBuffer()
    val markerAnimator: PointAnimator = PointAnimator()
    /**
     * Null until MapReadyListener assigns it; onMapClick and the add path of showUser return early
     * while it is null.
     */
    var map: GoogleMap? = null

    init {
        // Requests the map asynchronously; no marker is added and no tap is handled until the
        // callback fills map.
        view.getMapAsync(MapReadyListener(this))
    }

    /**
     * Projects the tap to screen pixels and steps hitPaddingPx out in all four diagonal
     * directions. It projects those corners back and takes their bounds, giving a square about 2 *
     * hitPaddingPx wide on screen. With 100 px padding, a tap at screen (500, 800) spans (400,
     * 700) to (600, 900).
     */
    override fun onMapClick(clickLatLng: LatLng) {
        val map = map ?: return
        val listener = listener ?: return
        val projection = map.projection
        val centerPoint = projection.toScreenLocation(clickLatLng)
        val topLeft: Point = Point(centerPoint).apply { x -= hitPaddingPx; y -= hitPaddingPx }
        val topRight: Point = Point(centerPoint).apply { x += hitPaddingPx; y -= hitPaddingPx }
        val bottomLeft: Point = Point(centerPoint).apply { x -= hitPaddingPx; y += hitPaddingPx }
        val bottomRight: Point = Point(centerPoint).apply { x += hitPaddingPx; y += hitPaddingPx }

        // Markers inside this area around the click count as clicked
        val hotspot: LatLngBounds = LatLngBounds(clickLatLng, clickLatLng)
            .including(map.projection.fromScreenLocation(topLeft))
            .including(map.projection.fromScreenLocation(topRight))
            .including(map.projection.fromScreenLocation(bottomLeft))
            .including(map.projection.fromScreenLocation(bottomRight))

        // Tests every stored marker's position against the hotspot. HashMap iteration order is
        // unspecified, so the order of the resulting ids is too.
        val clickedMarkers: Map<String, Marker> = markers
            .asSequence()
            .filter { hotspot.contains(it.value.position) }
            .associate { it.key to it.value }

        // Only Int tags count: a marker without an Int tag is hit but dropped here, so such a
        // marker alone yields onDone.
        val clickedUserIds: List<Int> = clickedMarkers.asSequence()
            .map { it.value.tag as? Int }
            .filter { it != null }
            .map { it!! }
            .toList()

        AutoTagLogger.verbose {
            "onMapClick: clickLatLng=$clickLatLng, hotspot=$hotspot, clickedUserIds=$clickedUserIds"
        }

        // No hits calls onDone, exactly one hit calls onId, and two or more call onIds with the
        // full list.
        when (clickedUserIds.size) {
            0 -> listener.onDone()
            1 -> listener.onId(clickedUserIds.single())
            else -> listener.onIds(clickedUserIds)
        }
    }

    /**
     * Only markers this controller owns are handled. A tap on one is treated as a map tap at its
     * position, so other markers within the padding are picked up too. Returning true consumes the
     * event so the map's default marker handling doesn't run; markers not in the dictionary return
     * false and keep that default.
     */
    override fun onMarkerClick(marker: Marker): Boolean {
        return if (markers.containsValue(marker)) {
            onMapClick(marker.position)
            true
        } else false
    }

    /**
     * Everything needed to draw one user marker; tag carries the user id that onMapClick reads
     * back.
     */
    internal data class UserMarkerItem(
        val isHidden: Boolean,
        val tag: Int,
        val icon: BitmapDescriptor,
        val title: String,
        val latLng: LatLng,
        val isCurrent: Boolean,
        val isEmergency: Boolean,
    ) {

        /**
         * Stacking order: emergency markers draw over the current user's, which draw over all
         * others. An emergency current user gets 2.
         */
        val zIndex: Float = when {
            isEmergency -> 2f
            isCurrent -> 1f
            else -> 0f
        }

        companion object {
            /**
             * Sentinel position for a user with no valid location; a marker at it is never added.
             */
            val unknownLatLng: LatLng = LatLng(180.0, 90.0)

            /**
             * A marker is drawn only when the user isn't Hidden and has a real location;
             * PunctualHidden still passes.
             */
            fun UserMarkerItem.isVisibleOnMap(): Boolean =
                !isHidden
                        && latLng != unknownLatLng

            /**
             * Anchor (0.5, 1) puts the bottom center of the icon on the user's position.
             */
            fun UserMarkerItem.toMarkerOptions(): MarkerOptions = MarkerOptions()
                .title(title)
                .position(latLng)
                .icon(icon)
                .anchor(0.5f, 1f)
                .zIndex(zIndex)
        }
    }

    /**
     * Derives icon and position for a user, and as a side effect fills the shared icon cache.
     */
    internal fun buildUserMarkerItem(user: MapUser): UserMarkerItem {
        val id: Int = user.id
        val name: String = user.name
        val current: Boolean = user.current
        val talking: Boolean = user.talking
        val bridge: Boolean = user.bridge
        val online: Boolean = user.online
        val location: Location? = user.position
        val iconCondition: Visibility = user.iconCondition
        val emergency: Boolean = user.emergency

        val isHidden: Boolean = iconCondition == Visibility.Hidden

        // Locked icons apply only when the user isn't both current and online and the visibility
        // isn't Visible. For example, current=true with online=true gives false for any
        // visibility, while current=false with PunctualHidden gives true.
        val lockLocation: Boolean = (!current || !online) && when (iconCondition) {
            Visibility.Visible -> false
            Visibility.Hidden -> true
            Visibility.PunctualHidden -> true
        }
        // The selection takes its flags positionally as talking, lockLocation, current, bridge,
        // emergency, matching the patterns below.
        val iconKey: SelectorKey = SelectorKey(name, MarkerSelection(talking, lockLocation, current, bridge, emergency))
        // A cache hit returns at once; otherwise the flags pick a drawable. For example, talking,
        // not locked, not current, bridge and no emergency selects ic_radio_pin_users_talking.
        val icon: BitmapDescriptor = iconFactory.iconCache[iconKey] ?: when (iconKey) {
            SelectorKey(iconKey.title, MarkerSelection(false, false, true, false, false)) ->
                iconFactory.createIcon(iconKey.title, R.drawable.ic_pin_user)

            SelectorKey(iconKey.title, MarkerSelection(true, false, true, false, false)) ->
                iconFactory.createIcon(iconKey.title, R.drawable.ic_pin_user_talking)

            SelectorKey(iconKey.title, MarkerSelection(false, true, true, false, false)) ->
                iconFactory.createIcon(iconKey.title, R.drawable.ic_pin_user_lkl)

            SelectorKey(iconKey.title, MarkerSelection(true, true, true, false, false)) ->
                iconFactory.createIcon(iconKey.title, R.drawable.ic_pin_user_talking_lkl)

            SelectorKey(iconKey.title, MarkerSelection(false, false, false, false, false)) ->
                iconFactory.createIcon(iconKey.title, R.drawable.ic_pin_users)

            SelectorKey(iconKey.title, MarkerSelection(true, false, false, false, false)) ->
                iconFactory.createIcon(iconKey.title, R.drawable.ic_pin_users_talking)

            SelectorKey(iconKey.title, MarkerSelection(false, true, false, false, false)) ->
                iconFactory.createIcon(iconKey.title, R.drawable.ic_pin_users_lkl)

            SelectorKey(iconKey.title, MarkerSelection(true, true, false, false, false)) ->
                iconFactory.createIcon(iconKey.title, R.drawable.ic_pin_users_talking_lkl)

            SelectorKey(iconKey.title, MarkerSelection(false, false, false, true, false)) ->
                iconFactory.createIcon(iconKey.title, R.drawable.ic_radio_pin_users)

            SelectorKey(iconKey.title, MarkerSelection(true, false, false, true, false)) ->
                iconFactory.createIcon(iconKey.title, R.drawable.ic_radio_pin_users_talking)

            SelectorKey(iconKey.title, MarkerSelection(false, true, false, true, false)) ->
                iconFactory.createIcon(iconKey.title, R.drawable.ic_radio_pin_users_lkl)

            SelectorKey(iconKey.title, MarkerSelection(true, true, false, true, false)) ->
                iconFactory.createIcon(iconKey.title, R.drawable.ic_radio_pin_users_talking_lkl)

            SelectorKey(iconKey.title, MarkerSelection(false, false, true, false, true)) ->
                iconFactory.createIcon(iconKey.title, R.drawable.ic_pin_user_emergency)

            SelectorKey(iconKey.title, MarkerSelection(true, false, true, false, true)) ->
                iconFactory.createIcon(iconKey.title, R.drawable.ic_pin_user_talking_emergency)

            SelectorKey(iconKey.title, MarkerSelection(false, true, true, false, true)) ->
                iconFactory.createIcon(iconKey.title, R.drawable.ic_pin_user_lkl_emergency)

            SelectorKey(iconKey.title, MarkerSelection(true, true, true, false, true)) ->
                iconFactory.createIcon(iconKey.title, R.drawable.ic_pin_user_talking_lkl_emergency)

            SelectorKey(iconKey.title, MarkerSelection(false, false, false, false, true)) ->
                iconFactory.createIcon(iconKey.title, R.drawable.ic_pin_users_emergency)

            SelectorKey(iconKey.title, MarkerSelection(true, false, false, false, true)) ->
                iconFactory.createIcon(iconKey.title, R.drawable.ic_pin_users_talking_emergency)

            SelectorKey(iconKey.title, MarkerSelection(false, true, false, false, true)) ->
                iconFactory.createIcon(iconKey.title, R.drawable.ic_pin_users_emergency_lkl)

            SelectorKey(iconKey.title, MarkerSelection(true, true, false, false, true)) ->
                iconFactory.createIcon(iconKey.title, R.drawable.ic_pin_users_talking_emergency_lkl)

            SelectorKey(iconKey.title, MarkerSelection(false, false, false, true, true)) ->
                iconFactory.createIcon(iconKey.title, R.drawable.ic_radio_pin_users_emergency)

            SelectorKey(iconKey.title, MarkerSelection(true, false, false, true, true)) ->
                iconFactory.createIcon(iconKey.title, R.drawable.ic_radio_pin_users_talking_emergency)

            SelectorKey(iconKey.title, MarkerSelection(false, true, false, true, true)) ->
                iconFactory.createIcon(iconKey.title, R.drawable.ic_radio_pin_users_emergency_lkl)

            SelectorKey(iconKey.title, MarkerSelection(true, true, false, true, true)) ->
                iconFactory.createIcon(iconKey.title, R.drawable.ic_radio_pin_users_talking_emergency_lkl)

            else -> {
                // Reached only by the eight combinations with both current and bridge set, which
                // get the plain user pin.
                iconFactory.createIcon(iconKey.title, R.drawable.ic_pin_user)
            }
        }.also {
            // Stores the icon even on a cache hit, writing back the same value, so each name and
            // selection pair is rendered once.
            iconFactory.iconCache[iconKey] = it
        }

        // The location service's unknown location is treated like no location at all, which leads
        // to the sentinel and an invisible marker.
        val validLocation: Location? = location.takeUnless { it == LocationServiceImpl.unknownLocation }

        val latLng: LatLng = validLocation
            ?.let { LatLng(it.latitude, it.longitude) }
            ?: UserMarkerItem.unknownLatLng

        return UserMarkerItem(isHidden, id, icon, name, latLng, current, emergency)
    }

    override fun showUser(user: MapUser) {
        // Markers are keyed by user name. An existing marker is only animated to the new position;
        // its icon and z-index stay unchanged. A user no longer shown takes the new-marker path,
        // which removes the marker.
        val currentMarker: Marker? = markers[user.name]
        // Built before branching, so the icon cache fills even when only the position animates.
        val markerForUser = buildUserMarkerItem(user)
        // with brings the companion's extension functions into scope.
        if (currentMarker != null && with(UserMarkerItem) { markerForUser.isVisibleOnMap() }) {
            MainThread.runOnMainWithError({
                // Animates from the marker's current on-map position toward the user's new
                // latitude and longitude.
                markerAnimator.animateTo(
                    /* startLatitude = */ currentMarker.position.latitude,
                    /* startLongitude = */ currentMarker.position.longitude,
                    /* endLatitude = */ user.position.latitude,
                    /* endLongitude = */ user.position.longitude,
                    /* positionSetter = */ MarkerPositionSetter(currentMarker),
                )
            }, LogErrorAction)
        } else {
            // Without a map the update is dropped entirely, including removal of an existing
            // marker.
            val selectedMap = map ?: return
            MainThread.runOnMainWithError({
                // Removes any previous marker from both the dictionary and the map first, so a
                // re-add never leaves a duplicate and a now-hidden user loses its marker.
                markers.remove(markerForUser.title)?.remove()

                with(UserMarkerItem) {
                    if (markerForUser.isVisibleOnMap()) {
                        // addMarker can return null; then nothing is stored and the user stays
                        // without a marker until the next update.
                        selectedMap.addMarker(markerForUser.toMarkerOptions())
                            ?.also {
                                // The tag holds the user id as an Int, which onMapClick casts
                                // back.
                                it.tag = markerForUser.tag
                                markers[markerForUser.title] = it
                            }
                    } else {
                        // user is hidden or their location is not set
                    }
                }
            }, ErrorLogger.instance)
        }
    }

    override fun hideUser(user: MapUser) {
        // Removal is delegated to RemoveMarkerAction with this controller and the user's name, the
        // same key showUser uses.
        MainThread.runOnMainWithError(RemoveMarkerAction(this, user.name), RemoveMarkerErrorLogger.instance)
    }

    /**
     * No enable state is kept; calls have no effect.
     */
    override fun setEnabled(enabled: Boolean) = Unit

    override fun setCallback(callback: MapListener.UserListCallback) {
        listener = callback
    }

    override fun setSelected(user: MapUser, selected: Boolean
    ) {
        // Selection changes are only buffered here and are consumed by the subscription
        // MapReadyListener starts.
        userUpdates.postUpdate(user, selected)
    }

    /**
     * Error handler for the animation path; it wraps the error in a SilentCrashHandler.
     */
    private object LogErrorAction : (Throwable) -> Unit {

        override fun invoke(error: Throwable) {
            SilentCrashHandler(error)
        }
    }

    companion object {
        /**
         * Tap tolerance on each side of the touch point, in density-independent pixels.
         */
        private const val HIT_PADDING_DP = 50
    }
}
