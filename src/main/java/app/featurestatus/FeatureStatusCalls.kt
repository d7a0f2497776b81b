package app.featurestatus

import app.model2.UserEntry
import app.model2.isEmAllowed

/** The user may raise emergencies (the "allow_em" config, [isEmAllowed]). */
internal val UserEntry.emergencyAllowed: Boolean
    get() = isEmAllowed
