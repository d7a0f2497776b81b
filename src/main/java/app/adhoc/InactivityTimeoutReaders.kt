package app.adhoc

import app.model2.UserEntry
import app.model2.tNoActIc

/** The user's inactivity timeout (the tNoActIc reading) under the name the ad hoc call reads. */
fun UserEntry.inactivityTimeout(defaultValue: Long): Long = tNoActIc(defaultValue)

/** No positive inactivity timeout set: the timeout is off, as the feature status shows it. */
fun UserEntry.isInactivityTimeoutDisabled(): Boolean = tNoActIc(0L) <= 0
