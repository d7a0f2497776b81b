package map.fragment

import android.content.SharedPreferences
import android.location.Location
import app.feature.levelcontrol.LevelControlsViewModel
import app.model2.UserEntry
import com.norvivex.flex.app.main.view.BaseFragment
import events.MapEventsAdapter
import ui.spinner.AttachFileAction

/**
 * Common base for map fragments, so callers handle any provider's fragment the same way.
 */
abstract class MapBaseFragment : BaseFragment() {
    abstract val mapHolder: MapHolder?

    abstract val filters: LevelControlsViewModel?

    abstract fun release()

    abstract fun takeSnapshot()

    /**
     * Writes the camera position into the given preferences.
     */
    abstract fun saveCameraPosition(editor: SharedPreferences)

    /**
     * Counterpart of saveCameraPosition, reading from the same preferences; either offset (the
     * center used when none is saved) may be null.
     */
    abstract fun restoreCameraPosition(prefs: SharedPreferences, offsetX: Float?, offsetY: Float?)

    abstract fun bindLocation(item: AttachFileAction)

    abstract fun setFollowing(following: Boolean)

    abstract fun showMessage(message: String)

    abstract fun reloadMap()

    abstract fun setUserMarkersVisible(visible: Boolean)

    abstract fun setLevelsVisible(visible: Boolean)

    abstract fun setSelected(zoomIn: Boolean)

    abstract fun updateLocation(location: Location)

    abstract fun showPlace(user: UserEntry?)

    abstract fun setMapStyle(maxZoom: Int)

    /** The map screen holding this content, set by the screen once the map is ready. */
    var eventsListener: MapEventsAdapter? = null
        private set

    fun setEventsListener(listener: MapEventsAdapter) {
        eventsListener = listener
    }

    /** Called by the map screen once this content is handed to it. */
    open fun onViewReady() {}

    open fun onCompassModeChanged(enabled: Boolean) {}

    open fun onLocalTilesChanged(enabled: Boolean) {}
}
