package app.melvelia

import app.emergency3.EmergencyFeature
import app.model2.UserEntry
import io.reactivex.Observable

/*
 * Names the floating call widget's helpers use for members their classes hold under other names.
 */

/** Whether the user has an emergency running ([UserEntry.inEmergency]). */
internal val UserEntry.emergencyFlag: Boolean
    get() = inEmergency

/** Whether this user's emergency is running ([EmergencyFeature.observeOnline]). */
internal fun EmergencyFeature.observeHasActiveEmergency(): Observable<Boolean> = observeOnline()
