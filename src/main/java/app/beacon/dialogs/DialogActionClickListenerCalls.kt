package app.beacon.dialogs

import analytics.AnalyticsTracker
import android.os.Bundle
import app.emergency.events.IncomingEmergencyData
import app.model2.UserEntry
import app.provider.UserManager

/** The names the emergency location card (DialogActionClickListener kind 1) reads. */

/** The current user's config values ("allow_map"). */
internal val UserManager.config: UserEntry
    get() = currentUser

/** Where the event was raised; null when it came without a position. */
internal val IncomingEmergencyData.gps
    get() = location

/** Opens the feature screen [name] with [extras] ([AnalyticsTracker.openScreen]). */
internal fun AnalyticsTracker.navigate(name: String?, extras: Bundle) = openScreen(name, extras)
