package map.fragment

import android.content.SharedPreferences
import android.location.Location
import app.feature.levelcontrol.LevelControlsViewModel
import app.model2.UserEntry
import com.norvivex.flex.app.main.view.BaseFragment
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
     * Writes the camera position into the given preferences; either offset may be null.
     */
    abstract fun saveCameraPosition(editor: SharedPreferences, offsetX: Float?, offsetY: Float?)

    /**
     * Counterpart of saveCameraPosition, reading from the same preferences.
     */
    abstract fun restoreCameraPosition(prefs: SharedPreferences)

    abstract fun bindLocation(item: AttachFileAction)

    abstract fun setFollowing(it: Boolean)

    abstract fun showMessage(message: String)

    abstract fun reloadMap()

    abstract fun setUserMarkersVisible(visible: Boolean)

    abstract fun setLevelsVisible(visible: Boolean)

    abstract fun setSelected(visible: Boolean)

    abstract fun updateLocation(location: Location)

    abstract fun showPlace(it: UserEntry?)

    abstract fun setMapStyle(type: Int)
}
