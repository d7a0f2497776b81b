package app.util

import app.di.AppComponent
import app.di.AppComponentHolder
import app.model2.UserEntry
import app.provider.UserManager

/** The application's component (the Koin lookups) as ImageSaver reaches it. */
internal val AppComponentHolder.appComponent: AppComponent?
    get() = AppComponent

/** The signed-in user whose name and position the image stamp shows. */
internal fun UserManager.findUser(): UserEntry? = currentUser
