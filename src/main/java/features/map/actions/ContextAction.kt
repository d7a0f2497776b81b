/*
 * Centers the map on a user entry by resolving its user through the map presenter, selecting it,
 * leaving navigation mode and showing the user at the entry's location.
 */
package features.map.actions

import android.content.Context
import app.analytics.AutoTagLogger
import app.context.NavAction
import app.model2.UserEntry

class ContextAction(
  private val feature: MapFeature,
  private val item: UserEntry,
) : NavAction {

  override fun perform(context: Context?) = with(feature.mapPresenter) {
    AutoTagLogger.debug { "selectUserAndShowOnMap: userId=${item.userId}, location=${item.location}, navigationMode=$navigationMode" }
    // Without a location nothing happens, which keeps the non-null assertion in showUser from
    // throwing.
    if (item.location != null) {
      user = findUser(item.userId)
      user?.let {
        userManager.selectedUser = it
        if (navigationMode) toggleNavigationMode(restorePrevious = true)
        showUser(it, item.location!!)
      }
    }
  }
}
