package app.model2

/**
 * Accuracy, in metres, a GPS fix must reach to be published at once while the user's gp3mp (GPS
 * 3 m precision) option is on.
 */
val UserEntry.accuracyThreshold: Int
    get() = 3
