/*
 * Draws map users as an osmdroid overlay and turns taps on them into user ids for a callback.
 * Other users live in userMarkers, keyed by id; setSelected fills it and hideUser empties it.
 * showUser keeps one separate selectedMarker, which is drawn after the others so it lies on top.
 * Drawing and hit testing both pass each marker through placeDrawable, which sets its bounds
 * around the projected point by hotspot. Both reuse one scratch point and one scratch rect for
 * every marker, and every change and every draw pushes true into changeSubject.
 */
package map.users

import android.content.Context
import android.graphics.Canvas
import android.graphics.Point
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.MotionEvent
import app.location.LocationServiceImpl
import map.MapListener
import map.MapUser
import org.osmdroid.views.MapView
import java.util.concurrent.ConcurrentHashMap
import io.reactivex.subjects.PublishSubject
import org.osmdroid.views.overlay.Overlay
import org.osmdroid.views.overlay.OverlayItem
import org.osmdroid.api.IMapView

class OsmUsersDrawer(mapView: MapView, private val placeholderIcon: Drawable?, context: Context) : Overlay(), MapListener {
    var listener: MapListener.UserListCallback? = null
    var selectedMarker: UserMarker? = null

    companion object {
        internal const val DEFAULT_MARKER_FLAG = 0
    }

    /**
     * Built on first use, so the Context is only used once a marker is created.
     */
    private val iconSelector by lazy { UserIconCache(context) }
    /**
     * The ConcurrentHashMap lets draws and taps iterate while entries are added or removed, so a
     * key being iterated may already be gone.
     */
    private val userMarkers = ConcurrentHashMap<Int, UserMarker>()
    /**
     * These scratch objects are reused for every marker instead of being allocated per draw;
     * placeDrawable takes the instance lock around bounds.
     */
    private val bounds = Rect()
    private val tmpPoint = Point()
    val mapView = mapView
    private var drawPlaceholders = true
    /**
     * Receives true from notifyRedraw on every marker change and after every draw pass.
     */
    private val changeSubject: PublishSubject<Boolean> = PublishSubject.create<Boolean>()

    override fun draw(canvas: Canvas, mapView: MapView, shadow: Boolean) {
        val projection = mapView.projection

        // Projects each marker's GeoPoint to screen pixels in tmpPoint, then draws it rotated by
        // the map orientation.
        userMarkers.values.forEach { user ->
            projection.toPixels(user.point, tmpPoint)
            drawUser(canvas, user, tmpPoint, mapView.mapOrientation)
        }

        // Drawn last so the selected marker sits above every other user.
        selectedMarker?.let {
            projection.toPixels(it.point, tmpPoint)
            drawUser(canvas, selectedMarker!!, tmpPoint, mapView.mapOrientation)
        }

        notifyRedraw()
    }

    override fun showUser(user: MapUser) {
        val location = user.location

        // A user whose location equals the unknown sentinel is not placed, and the marker keeps
        // its previous position.
        if (location == LocationServiceImpl.unknownLocation) {
            return
        }

        // Created once and then reused, so later calls only move and restyle the same marker.
        if (selectedMarker == null) {
            selectedMarker = UserMarker(user, iconSelector)
        }

        selectedMarker!!.update(user)

        notifyRedraw()
    }

    override fun hideUser(user: MapUser) {
        // A redraw is triggered only when the id was actually present, and the selected marker is
        // never touched here.
        if (userMarkers.remove(user.id) != null) notifyRedraw()
    }

    override fun onSingleTapConfirmed(event: MotionEvent?, view: MapView?): Boolean {
        val proj = view!!.projection
        // The screen rect's left and top shift the tap from view coordinates into the projection's
        // pixel space.
        val visibleProbeUpperLeft = proj.intrinsicScreenRect
        val touchedUsers = arrayListOf<Int>()

        // Each key is looked up again because a concurrent hideUser may have removed its entry
        // after the key set was read.
        userMarkers.keys.forEach { key ->
            val user = userMarkers[key]
            if (user != null) {
                user.point?.let { proj.toPixels(it, tmpPoint) }
            }

            // state flag for entries without a marker
            val markerFlag = if (drawPlaceholders && user == null) OverlayItem.ITEM_STATE_FOCUSED_MASK else DEFAULT_MARKER_FLAG
            var marker: Drawable? = user?.getMarker(markerFlag)

            // Falls back to placeholderIcon when there is no user or no drawable for this state.
            if (marker == null) {
                OverlayItem.setState(placeholderIcon, markerFlag)
                marker = placeholderIcon
            } else
                marker = user!!.getMarker(markerFlag)

            // Bounds must be set before the hit test below; a missing user gets gravity 0, which
            // placeDrawable treats as bottom center.
            placeDrawable(marker!!, if (user != null) user.hotspotGravity else DEFAULT_MARKER_FLAG)

            // Hidden or vanished entries are placed but never hit-tested.
            if (!(user != null && user.visible)) return@forEach

            // This is the tap offset from the marker's projected point, in the marker's own frame.
            // With the point at (100,200), a tap at (95,190) and a rect origin of 0, it gives
            // (-5,-10), which lies inside the bottom-center bounds (-10,-30,10,0) of a 20x30 icon.
            val tX = -tmpPoint.x + visibleProbeUpperLeft.left + event!!.x.toInt()
            val tY = -tmpPoint.y + visibleProbeUpperLeft.top + event.y.toInt()
            if (marker.bounds.contains(tX, tY)) touchedUsers.add(key)
        }

        // No hit, one hit and several hits go to onDone, onId and onIds in that order; without a
        // listener nothing is reported.
        when (touchedUsers.size) {
            0 -> listener?.onDone()
            1 -> listener?.onId(touchedUsers.single())
            else -> listener?.onIds(touchedUsers)
        }

        // Claims the tap whenever any marker exists, even if none was hit.
        return userMarkers.keys.size > 0
    }

    /**
     * Synchronized on the drawer because the bounds Rect is shared by drawing and tap handling.
     */
    @Synchronized
    private fun placeDrawable(markerPlaceHolder: Drawable, markerGravity: Int): Drawable {
        var marker = markerPlaceHolder

        val intrinsicWidth = marker.intrinsicWidth
        val intrinsicHeight = marker.intrinsicHeight
        bounds.set(0, 0, intrinsicWidth, intrinsicHeight)

        // hotspot place of the marker; 0 (none set) falls back to bottom center
        when (if (markerGravity == 0) 3 else markerGravity) {
            2 -> bounds.offset(-intrinsicWidth / 2, -intrinsicHeight / 2)
            // For example, a 40x60 icon gets bounds (-20,-60,20,0), which puts the point at its
            // bottom center.
            3 -> bounds.offset(-intrinsicWidth / 2, -intrinsicHeight)
            4 -> bounds.offset(-intrinsicWidth / 2, 0)
            5 -> bounds.offset(-intrinsicWidth, -intrinsicHeight / 2)
            6 -> bounds.offset(0, -intrinsicHeight / 2)
            7 -> bounds.offset(-intrinsicWidth, 0)
            8 -> bounds.offset(-intrinsicWidth, -intrinsicHeight)
            // Gravity 1 and any value outside 2..10 match no branch, so the top-left corner stays
            // on the point, as with 9.
            9 -> bounds.offset(0, 0)
            10 -> bounds.offset(0, -intrinsicHeight)
        }
        // Drawable.setBounds(Rect) copies the values, so the next call can reuse the shared Rect.
        marker.bounds = bounds

        return marker
    }

    private fun drawUser(canvas: Canvas, user: UserMarker, point: Point, rotation: Float) {
        // Invisible users, and users without a state-0 marker, draw nothing, not even a label.
        if (!user.visible) return

        val markerPlaceHolder = user.getMarker(DEFAULT_MARKER_FLAG) ?: return
        placeDrawable(markerPlaceHolder, user.hotspotGravity)

        // Passing false skips the shadow pass; the marker turns with the map orientation.
        drawAt(canvas, markerPlaceHolder, point.x, point.y, false, rotation)

        //label
        val userLabel = user.label

        placeDrawable(userLabel, user.hotspotGravity)
        // The label is anchored one marker height higher, so with bottom-center gravity it sits
        // directly on top of the pin.
        drawAt(canvas, userLabel, point.x, point.y - markerPlaceHolder.intrinsicHeight, false, rotation)
    }

    /**
     * Adds or refreshes the entry for another user, creating it on first sight and updating it on
     * every call.
     */
    override fun setSelected(user: MapUser, selected: Boolean) {
        // Users with a known location other than the current user get an entry here (the current
        // user is the selected marker, showUser).
        if (user.location == LocationServiceImpl.unknownLocation || user.isCurrent) return

        if (userMarkers[user.id] == null) {
            userMarkers[user.id] = UserMarker(user, iconSelector)
        }

        // The safe call covers an entry that was removed concurrently after the insert.
        userMarkers[user.id]?.let {
            it.update(user)
            notifyRedraw()
        }
    }

    fun a(point: Point?, iMapView: IMapView) = Unit

    override fun setEnabled(enabled: Boolean) = Unit

    override fun setCallback(listener: MapListener.UserListCallback) {
        this.listener = listener
    }

    /**
     * Pushes true to changeSubject; it is called after each draw and after any marker change.
     */
    fun notifyRedraw() = changeSubject.onNext(true)

}
