package ellavel.presenter

import app.model2.UserEntry
import app.provider.UserManager

/** The current user's config values, as the PTT release log reads them ([UserManager.currentUser]). */
internal fun UserManager.settings(): UserEntry = currentUser
