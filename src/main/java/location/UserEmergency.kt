package location

import android.location.Location
import app.model2.UserEntry

/*
 * The user's emergency as LocationDescriber reads it: present only while the user is in an
 * emergency, with the user's own valid location as the place of the emergency.
 */

/** The running emergency of the user (its flag), or null when the user is not in one. */
val UserEntry.emergency: Boolean?
    get() = if (inEmergency) true else null

/** Where the user's emergency is: the user's location while it is valid, else null. */
val UserEntry.emergencyLocation: Location?
    get() = if (hasValidLocation()) location else null
