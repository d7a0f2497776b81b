package features.map.actions

import android.content.Context
import app.context.NavAction
import app.model2.UserEntry

class ContextAction(
  private val feature: MapFeature,
  private val item: UserEntry,
) : NavAction.Item<UserEntry> {

  /**
   * Runs only for an entry that has a location and whose id the presenter's config resolves;
   * otherwise nothing is selected or shown.
   */
  override fun execute(context: Context) = with(feature.mapPresenter) {
    MapActionLogger.debug { LogSelectUserMessage(item.userId, item.location, this) }
    if (item.location != null) {
      user = config.findUser(item.userId)
      user?.let {
        userManager.setUserSelected(item.userId, true)
        // Navigation mode is left before moving, so the shown location is not overridden by
        // following.
        if (navigationMode) toggleNavigationMode(restorePrevious = true)
        currentLocation = item.location
        eventSubject.onNext(ShowLocationAction(item.location!!, this))
      }
    }
  }
}
