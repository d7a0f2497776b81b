/*
 * View contract for the map screen, extending BaseView and NavExtras. Its calls cover the user
 * location, map provider, levels, loading state, user list, map layers, camera moves, selection,
 * following mode, messages and snapshots.
 */
package map.fragment

import com.norvivex.flex.MapType
import android.location.Location
import app.context.CallType
import app.context.NavExtras
import app.pelletia.WelsaFen
import app.model2.UserEntry
import com.norvivex.flex.AppSettings
import app.base.BaseView

interface MapView2 : BaseView, NavExtras {
    fun updateLocation(location: Location)

    fun setProvider(provider: MapType)

    fun setLevel(level: Int)

    fun setLoading(isLoading: Boolean)

    fun setLevelsVisible(visible: Boolean)

    fun setZoomLevel(zoom: Int)

    fun hideLoading()

    fun zoomToUser()

    fun setProgress(show: Boolean)

    fun setCompassVisible(visible: Boolean)

    fun updateUsers(
        onlineUsersVisible: Boolean,
        count: Int,
        userTypeFilter: CallType,
        users: List<CallType>,
    )

    fun setTrafficVisible(visible: Boolean)

    fun setSatelliteVisible(visible: Boolean)

    fun moveCamera(
        welsaFen: WelsaFen,
        count: Int,
        pointIndex: Int,
    )

    fun refreshUsers()

    fun showPlace(place: UserEntry?)

    fun clearSelection()

    fun setFollowing(following: Boolean)

    fun showMessage(message: String)

    fun takeSnapshot()

    fun enableLocation()

    fun hideMap()
}
