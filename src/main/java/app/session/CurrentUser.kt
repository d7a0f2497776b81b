package app.session

import app.di.AppComponentHolder
import app.model2.UserEntry
import app.provider.UserManager

/**
 * The signed-in user as the running service's UserManager holds it (its placeholder until the
 * server names this client's session).
 */
val currentUser: UserEntry
    get() = AppComponentHolder.getModule(UserManager::class.java).currentUser
