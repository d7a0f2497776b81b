package app.di

import android.content.Context
import app.service.ServiceHandle

/** The application context ([AppComponentHolder.context]). */
internal fun AppComponentHolder.context(): Context = context

/** The running service's module of that class ([AppComponentHolder.getModule]). */
internal fun <T : ServiceHandle?> AppComponentHolder.component(moduleClass: Class<T>): T = getModule(moduleClass)
