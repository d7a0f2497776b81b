package app.presets.ui

import app.call4.CalledUser
import app.model2.UserEntry

/** The user of a called-user entry ([CalledUser.user]), as ListIdsMapper maps it. */
internal fun CalledUser.getUser(): UserEntry = user
