package app.ptt.call

import app.model2.UserEntry
import app.provider.UserManager

/** The current user's config values, as the PTT release log reads them ([UserManager.currentUser]). */
fun UserManager.config(): UserEntry = currentUser
