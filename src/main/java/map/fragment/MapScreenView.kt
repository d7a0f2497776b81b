package map.fragment

import android.location.Location
import android.os.Bundle
import app.context.CallType
import app.model2.UserEntry
import app.pelletia.WelsaFen
import com.norvivex.flex.MapType

/**
 * The map screen as its presenter ([app.map4.MapPresenter]) and its map content (the engine's
 * content fragment, through [events.MapEventsAdapter]) see it.
 */
interface MapScreenView {
    fun onMapReady()
    fun onMapEngineChanged(mapEngine: MapType)
    fun onNightModeChanged(enabled: Boolean)
    fun onCompassModeChanged(includeCompass: Boolean)
    fun setGridModeActivated(activated: Boolean)
    fun onCalterixChanged(isCalterix: Boolean)
    fun onMapboxTokenChanged(token: String)
    fun onFloorChanged(maxZoom: Int)
    fun onFloorSelected(level: Int)
    fun setLocalTiles(enabled: Boolean)
    fun onMapRecreateRequested()
    fun onCalibrateGpsRequested()
    fun requestLocationPermission()
    fun onLocationChanged(location: Location)
    fun showUser(user: UserEntry?)
    fun setFollowActivated(isActive: Boolean)
    fun onLayersVisibilityChanged(visible: Boolean)
    fun refreshOptionsMenu()
    fun takeSnapshot()

    /** Draws the map's users again. */
    fun refresh()
    fun showWelsaFenPoint(welsaFen: WelsaFen, pointId: Int, taskCount: Int)
    fun onWelsaFenFinished()

    /** Shows the selection call button for [userCount] selected users, or hides it. */
    fun updateMultiSelectButton(
        isSelectionEnabled: Boolean,
        userCount: Int,
        selectedCallType: CallType?,
        availableCallTypes: List<CallType>,
    )

    fun shouldHideToolbar(): Boolean
    fun shouldShowBottomBar(): Boolean
    fun getAnalyticsParams(): Bundle
    fun getTrackingTag(): String
}
