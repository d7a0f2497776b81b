/*
 * Menu action that opens the map position info dialog for one user entry; the passed context is
 * not used.
 */
package features.map.actions

import android.content.Context
import app.context.NavAction
import app.model2.UserEntry
import com.norvivex.flex.features.map.dialogs.mapinfo.MapPositionInfoDialog

class PositionInfoOpener(
  private val item: UserEntry,
) : NavAction {

  override fun perform(context: Context?) {
    MapPositionInfoDialog.open(item)
  }
}
