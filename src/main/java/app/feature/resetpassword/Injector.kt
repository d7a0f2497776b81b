package app.feature.resetpassword

import app.di.AppComponentHolder
import app.service.ServiceHandle

/** Looks a service handle up by class on the current app component (AppComponentHolder). */
object Injector {
    fun <T : ServiceHandle?> get(handleClass: Class<T>): T = AppComponentHolder.getModule(handleClass)
}
