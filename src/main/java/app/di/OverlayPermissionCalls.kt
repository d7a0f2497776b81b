package app.di

import android.content.Context
import app.logout.LogoutMenuItem
import com.norvivex.flex.AppConfig
import com.norvivex.flex.features.logout.LogoutManager

/**
 * Names app.di's service lambdas call: the overlay permission check (AppConfig.isOverlayGranted)
 * and the logout drawer entry's controller (its LogoutManager, set when the entry is built).
 */
fun AppConfig.Companion.isOverlayPermissionGranted(context: Context): Boolean = isOverlayGranted(context)

val LogoutMenuItem.logoutController: LogoutManager?
    get() = logoutHandler
