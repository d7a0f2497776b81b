package com.google.firebase.crashlytics

/**
 * Stand-in for Firebase Crashlytics (com.google.firebase:firebase-crashlytics), which no registry
 * here serves: only the members Logger2 and SilentCrashHandler call. Nothing is sent anywhere;
 * the collection switch, user id, log lines and recorded exceptions are only kept in memory.
 */
class FirebaseCrashlytics private constructor() {
    var collectionEnabled: Boolean? = null
        private set
    var userId: String = ""
        private set
    val logLines = ArrayList<String>()
    val exceptions = ArrayList<Throwable>()

    fun setCrashlyticsCollectionEnabled(enabled: Boolean?) {
        collectionEnabled = enabled
    }

    fun setUserId(identifier: String) {
        userId = identifier.take(1024)
    }

    @Synchronized
    fun log(message: String) {
        if (logLines.size >= 64) logLines.removeAt(0)
        logLines.add(message)
    }

    @Synchronized
    fun recordException(throwable: Throwable) {
        exceptions.add(throwable)
    }

    companion object {
        private val instance = FirebaseCrashlytics()

        @JvmStatic
        fun getInstance(): FirebaseCrashlytics = instance
    }
}
